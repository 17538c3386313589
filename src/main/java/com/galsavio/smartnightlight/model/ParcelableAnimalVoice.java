/*
 * Wraps one Animal so it can travel in a Parcel. It writes the constant's ordinal and reads it
 * back through Animal.values(). A null animal is written as -1 and restored as null, and every
 * getter delegates to the wrapped constant.
 */
package com.galsavio.smartnightlight.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableAnimalVoice implements AnimalVoice, Parcelable{
    private Animal animal;

    protected ParcelableAnimalVoice(Parcel in) {
        int tmpAnimal = in.readInt();
        // An ordinal must name the same constant on both sides, so reordering Animal changes which
        // animal a written value restores to.
        this.animal = tmpAnimal == -1 ? null : Animal.values()[tmpAnimal];
    }

    public ParcelableAnimalVoice(Animal animal){
        this.animal = animal;
    }
    @Override
    public int getNameResId() {
        return animal.getNameResId();
    }

    @Override
    public Animal getAnimal() {
        return animal;
    }

    @Override
    public int getColorResId() {
        return animal.getColorResId();
    }

    @Override
    public int getImageResId() {
        return animal.getImageResId();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Uri getUri() {
        return animal.getUri();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // For example, BEAR writes 1 and a null animal writes -1.
        dest.writeInt(this.animal == null ? -1 : this.animal.ordinal());
    }

    public static final Creator<ParcelableAnimalVoice> CREATOR = new Creator<ParcelableAnimalVoice>() {
        @Override
        public ParcelableAnimalVoice createFromParcel(Parcel in) {
            return new ParcelableAnimalVoice(in);
        }

        @Override
        public ParcelableAnimalVoice[] newArray(int size) {
            return new ParcelableAnimalVoice[size];
        }
    };
}
