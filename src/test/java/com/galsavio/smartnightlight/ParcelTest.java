/*
 * Round-trips ParcelableAnimalVoice through an Android Parcel under Robolectric. It checks that
 * FROG comes back intact, and that a null animal is written as the int -1 and read back as null.
 */
package com.galsavio.smartnightlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import com.galsavio.smartnightlight.model.AnimalVoice.Animal;
import com.galsavio.smartnightlight.model.ParcelableAnimalVoice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelTest {

    private static Parcel write(Animal animal) {
        Parcel parcel = Parcel.obtain();
        new ParcelableAnimalVoice(animal).writeToParcel(parcel, 0);
        // Rewinding to position 0 makes the next read start at the first value written rather than
        // at the end of the data.
        parcel.setDataPosition(0);
        return parcel;
    }

    @Test
    public void parcelRestoresTheAnimalAndNullAsMinusOne() {
        assertEquals(Animal.FROG, ParcelableAnimalVoice.CREATOR.createFromParcel(write(Animal.FROG)).getAnimal());
        // Reading the raw int shows that a null animal is stored as -1.
        assertEquals(-1, write(null).readInt());
        assertNull(ParcelableAnimalVoice.CREATOR.createFromParcel(write(null)).getAnimal());
    }
}
