/*
 * Writes a Course and every object it holds into an Android Parcel and rebuilds it, passing nested
 * models to their own Parceler codecs along with one shared IdentityCollection. Because all those
 * codecs draw ids from the same map, a nested object referenced from two fields is written once
 * and later read as a single instance. read consumes values in exactly the order write produced
 * them. Adding, removing or reordering a field must therefore be done identically in both methods,
 * or every later value is read from the wrong position.
 */
package com.zaltefen.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Course$$Parcelable
    implements Parcelable, ParcelWrapper<com.zaltefen.model.Course>
{

    /**
     * Course wrapped by this instance; getParcel returns it and writeToParcel serializes it.
     */
    private com.zaltefen.model.Course course$$0;
    /**
     * Android's unparcelling entry; every createFromParcel call begins with an empty identity map.
     */
    public static final android.os.Parcelable.Creator<Course$$Parcelable> CREATOR = new Creator<Course$$Parcelable>() {


        @Override
        public Course$$Parcelable createFromParcel(Parcel parcel) {
            return new Course$$Parcelable(read(parcel, new IdentityCollection()));
        }

        // Sized array Android uses when unparcelling arrays of this wrapper.
        @Override
        public Course$$Parcelable[] newArray(int size) {
            return new Course$$Parcelable[size] ;
        }

    }
    ;

    /**
     * Wraps an existing Course for writing by keeping the reference, not a copy.
     */
    public Course$$Parcelable(com.zaltefen.model.Course course) {
        course$$0 = course;
    }

    /**
     * Zero signals no special contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return  0;
    }

    /**
     * Top-level write; a fresh identity map starts ids from scratch for this parcel.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(course$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * Emits either a back-reference id or a full record. For a full record the id comes first, so
     * read can register the object before reading its fields.
     */
    public static void write(com.zaltefen.model.Course course, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(course);
        // getKey yields -1 for an object not yet written; otherwise only its earlier id is written
        // and all fields are skipped.
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(course));
            // Lists use a count prefix: -1 for null, otherwise the size followed by one encoded
            // element each. For example, two outlines write 2 and then both records.
            if (course.outlines == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(course.outlines.size());
                java.util.Iterator outlineIterator = course.outlines.iterator();
                while (outlineIterator.hasNext()) {
                    Outline outline = (Outline)outlineIterator.next();
                    Outline$$Parcelable.write(outline, parcel, flags, identityMap);
                }
            }
            // Nested objects go through their own codecs with the same identityMap, so ids stay
            // unique across the whole parcel.
            Accessibility$$Parcelable.write(course.accessibility, parcel, flags, identityMap);
            Review$$Parcelable.write(course.rating, parcel, flags, identityMap);
            // A nullable Boolean takes one or two ints: null writes -1, true writes 1 then 1, and
            // false writes 1 then 0.
            if (course.subscribed == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(course.subscribed ? 1 : 0);
            }
            // Strings go through writeString, which carries null itself, so no marker int is
            // needed.
            parcel.writeString(course.preview_video_path);
            parcel.writeString(course.time_total);
            parcel.writeFloat(course.price);
            parcel.writeString(course.id);
            // dependencyList and faqs are stored whole with Java serialization, outside the
            // identity map, so their elements are read back as fresh objects not shared with any
            // other reference.
            parcel.writeSerializable(course.dependencyList);
            parcel.writeString(course.credit);
            parcel.writeString(course.credit_display);
            parcel.writeString(course.info);
            parcel.writeString(course.image);
            ProgramItem$$Parcelable.write(course.item, parcel, flags, identityMap);
            parcel.writeString(course.credit_use);
            parcel.writeString(course.checkout_button);
            parcel.writeString(course.time_expired);
            // Primitive booleans always take one int, 1 or 0, with no null marker.
            parcel.writeInt(course.is_require_permission ? 1 : 0);
            parcel.writeString(course.level);
            parcel.writeInt(course.isRated ? 1 : 0);
            if (course.level_list == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(course.level_list.size());
                java.util.Iterator levelIterator = course.level_list.iterator();
                while (levelIterator.hasNext()) {
                    CourseLevel courseLevel = (CourseLevel)levelIterator.next();
                    CourseLevel$$Parcelable.write(courseLevel, parcel, flags, identityMap);
                }
            }
            parcel.writeString(course.order_item_id);
            parcel.writeSerializable(course.faqs);
            parcel.writeString(course.condition);
            parcel.writeInt(course.timeuse);
            parcel.writeString(course.name);
            parcel.writeString(course.time_credit);
            PriceSet$$Parcelable.write(course.price_set, parcel, flags, identityMap);
            parcel.writeInt(course.subscribe_count);
            // is_purchased uses the same encoding as subscribed: -1 for null, otherwise 1 followed
            // by the value.
            if (course.is_purchased == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(course.is_purchased ? 1 : 0);
            }
            parcel.writeInt(course.status);
            parcel.writeString(course.desc);
            parcel.writeString(course.permissionDisplay);
            parcel.writeInt(course.checkout_type);
            parcel.writeString(course.access);
            if (course.tutorsList == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(course.tutorsList.size());
                java.util.Iterator tutorIterator = course.tutorsList.iterator();
                while (tutorIterator.hasNext()) {
                    Tutor tutor = (Tutor)tutorIterator.next();
                    Tutor$$Parcelable.write(tutor, parcel, flags, identityMap);
                }
            }
            parcel.writeString(course.duration);
            parcel.writeString(course.expired_display);
            parcel.writeString(course.expired);
            Institute$$Parcelable.write(course.provider, parcel, flags, identityMap);
            parcel.writeString(course.timeupdate);
            parcel.writeInt(course.is_require_terms ? 1 : 0);
            parcel.writeInt(course.is_dependency ? 1 : 0);
            Terms$$Parcelable.write(course.term, parcel, flags, identityMap);
            ContentCount$$Parcelable.write(course.content_count, parcel, flags, identityMap);
            parcel.writeString(course.count_material);
            parcel.writeString(course.timestamp);
            parcel.writeString(course.overview);
            parcel.writeString(course.imageCover);
            parcel.writeInt(course.permission);
            parcel.writeString(course.url);
            parcel.writeString(course.link_share);
            parcel.writeInt(course.is_iptable ? 1 : 0);
            Progress$$Parcelable.write(course.progress, parcel, flags, identityMap);
            parcel.writeInt(course.is_allow_promote ? 1 : 0);
            parcel.writeString(course.duration_display);
            parcel.writeString(course.levelDisplay);
            Subject$$Parcelable.write(course.category, parcel, flags, identityMap);
            // contentPermission is the last value, and read must end on the same field.
            ContentPermission$$Parcelable.write(course.contentPermission, parcel, flags, identityMap);
        }
    }

    /**
     * Mirror of write: the first int is either a back-reference id or the id of a new record whose
     * fields follow.
     */
    public static com.zaltefen.model.Course read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        Course course;
        // A back-reference returns the instance already built. If that id is still reserved, the
        // object is under construction, which signals a cycle, and the read aborts with
        // ParcelerRuntimeException.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
             else {
                course = ((Course) identityMap.get(identity));
            }
        } else {
            // The fresh Course is put under a reserved slot before any nested read, then stored
            // again under the id from the parcel once all fields are set.
            int reservedIdentity = identityMap.reserve();
            course = new Course();
            identityMap.put(reservedIdentity, course);
            ArrayList<Outline> outlineList;
            int outlineCount = parcel.readInt();
            // A negative count restores null; zero gives an empty list with no element reads.
            if (outlineCount < 0) {
                outlineList = null;
            } else {
                outlineList = new ArrayList<Outline>(outlineCount);
                int outlineIndex = 0;
                while (outlineIndex < outlineCount) {
                    outlineList.add(Outline$$Parcelable.read(parcel, identityMap));
                    outlineIndex ++;
                }
            }
            course.outlines = outlineList;
            course.accessibility = Accessibility$$Parcelable.read(parcel, identityMap);
            course.rating = Review$$Parcelable.read(parcel, identityMap);
            // The first readInt is the null marker, and the second int is read only when the
            // marker is not negative. So -1 gives null, and 1 followed by 0 gives false.
            course.subscribed = parcel.readInt() < 0 ? null : parcel.readInt() == 1;
            course.preview_video_path = parcel.readString();
            course.time_total = parcel.readString();
            course.price = parcel.readFloat();
            course.id = parcel.readString();
            // readSerializable's result is cast to a raw ArrayList and assigned as is.
            course.dependencyList = (ArrayList)parcel.readSerializable();
            course.credit = parcel.readString();
            course.credit_display = parcel.readString();
            course.info = parcel.readString();
            course.image = parcel.readString();
            course.item = ProgramItem$$Parcelable.read(parcel, identityMap);
            course.credit_use = parcel.readString();
            course.checkout_button = parcel.readString();
            course.time_expired = parcel.readString();
            // Any stored value other than 1 reads as false.
            course.is_require_permission = parcel.readInt() == 1;
            course.level = parcel.readString();
            course.isRated = parcel.readInt() == 1;
            ArrayList<CourseLevel> levelList;
            int levelCount = parcel.readInt();
            if (levelCount < 0) {
                levelList = null;
            } else {
                levelList = new ArrayList<CourseLevel>(levelCount);
                int levelIndex = 0;
                while (levelIndex < levelCount) {
                    levelList.add(CourseLevel$$Parcelable.read(parcel, identityMap));
                    levelIndex ++;
                }
            }
            course.level_list = levelList;
            course.order_item_id = parcel.readString();
            course.faqs = (ArrayList)parcel.readSerializable();
            course.condition = parcel.readString();
            course.timeuse = parcel.readInt();
            course.name = parcel.readString();
            course.time_credit = parcel.readString();
            course.price_set = PriceSet$$Parcelable.read(parcel, identityMap);
            course.subscribe_count = parcel.readInt();
            course.is_purchased = parcel.readInt() < 0 ? null : parcel.readInt() == 1;
            course.status = parcel.readInt();
            course.desc = parcel.readString();
            course.permissionDisplay = parcel.readString();
            course.checkout_type = parcel.readInt();
            course.access = parcel.readString();
            ArrayList<Tutor> tutorList;
            int tutorCount = parcel.readInt();
            if (tutorCount < 0) {
                tutorList = null;
            } else {
                tutorList = new ArrayList<Tutor>(tutorCount);
                int tutorIndex = 0;
                while (tutorIndex < tutorCount) {
                    tutorList.add(Tutor$$Parcelable.read(parcel, identityMap));
                    tutorIndex ++;
                }
            }
            course.tutorsList = tutorList;
            course.duration = parcel.readString();
            course.expired_display = parcel.readString();
            course.expired = parcel.readString();
            course.provider = Institute$$Parcelable.read(parcel, identityMap);
            course.timeupdate = parcel.readString();
            course.is_require_terms = parcel.readInt() == 1;
            course.is_dependency = parcel.readInt() == 1;
            course.term = Terms$$Parcelable.read(parcel, identityMap);
            course.content_count = ContentCount$$Parcelable.read(parcel, identityMap);
            course.count_material = parcel.readString();
            course.timestamp = parcel.readString();
            course.overview = parcel.readString();
            course.imageCover = parcel.readString();
            course.permission = parcel.readInt();
            course.url = parcel.readString();
            course.link_share = parcel.readString();
            course.is_iptable = parcel.readInt() == 1;
            course.progress = Progress$$Parcelable.read(parcel, identityMap);
            course.is_allow_promote = parcel.readInt() == 1;
            course.duration_display = parcel.readString();
            course.levelDisplay = parcel.readString();
            course.category = Subject$$Parcelable.read(parcel, identityMap);
            course.contentPermission = ContentPermission$$Parcelable.read(parcel, identityMap);
            // Registering under the parcel id lets later back-references in the same parcel
            // resolve to this Course.
            identityMap.put(identity, course);
        }
        return course;
    }

    @Override
    public com.zaltefen.model.Course getParcel() {
        return course$$0;
    }

}
