/*
 * Checks that model objects survive being wrapped with Parceler, written into an Android Parcel
 * and read back, run under Robolectric so Parcel works in a JVM test. A Course is built from JSON
 * with Gson, copied through roundTrip, and its scalar fields and nested outline, video and tutor
 * lists are compared. A second case checks that one object referenced twice in a list comes back
 * as a single shared instance.
 */
package com.zaltefen.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** Screens hand models to each other through Parceler's generated $$Parcelable classes. */
@RunWith(RobolectricTestRunner.class)
public class ParcelsTest {

    /**
     * Wraps the model, writes it as a Parcelable, rewinds to position 0 so reading starts where
     * writing began, and unwraps what was read. Without setDataPosition(0) the read would start at
     * the end of the written data. The parcel is recycled only after the read is done.
     */
    private static <T> T roundTrip(T model) {
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(Parcels.wrap(model), 0);
        parcel.setDataPosition(0);
        Parcelable read = parcel.readParcelable(ParcelsTest.class.getClassLoader());
        parcel.recycle();
        return Parcels.unwrap(read);
    }

    @Test
    public void courseKeepsNestedOutlinesAndTutors() {
        Course course = new Gson().fromJson("{\"id\":\"101\",\"name\":\"Basics\",\"is_rated\":true,"
                + "\"outline_list\":[{\"id\":7,\"section\":\"One\",\"video_list\":[{\"id\":70,\"name\":\"Intro\"},{\"id\":71}]},"
                + "{\"id\":8,\"section\":\"Two\"}],\"tutor_list\":[{\"name\":\"Ann\"}]}", Course.class);

        Course copy = roundTrip(course);

        assertEquals("101", copy.getId());
        assertEquals("Basics", copy.getName());
        assertTrue(copy.isRated());
        assertEquals(2, copy.getOutlines().size());
        Outline first = copy.getOutlines().get(0);
        assertEquals("One", first.getSection());
        // The second video had only an id and no name, yet it keeps its place and its id of 71
        // after the copy.
        assertEquals(71, first.getMaterials().get(1).getId());
        // A list that was absent stays null rather than becoming empty.
        assertNull(copy.getOutlines().get(1).getMaterials());
        assertEquals(1, copy.getTutorsList().size());
    }

    @Test
    public void sameObjectTwiceIsReadBackAsOneObject() {
        Outline outline = new Gson().fromJson("{\"id\":7,\"video_list\":[]}", Outline.class);
        ArrayList<Outline> outlines = new ArrayList<>();
        outlines.add(outline);
        outlines.add(outline);
        Course course = new Course();
        course.outlines = outlines;

        Course copy = roundTrip(course);

        // assertSame rather than assertEquals: both list slots must hold the identical instance
        // after the copy, not two equal objects.
        assertSame(copy.getOutlines().get(0), copy.getOutlines().get(1));
    }
}
