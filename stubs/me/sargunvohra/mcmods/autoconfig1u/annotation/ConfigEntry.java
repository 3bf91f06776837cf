// Stand-in for AutoConfig's ConfigEntry: the annotations that shape a config's generated screen.
package me.sargunvohra.mcmods.autoconfig1u.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public interface ConfigEntry {
    /** The screen shows the field as a slider from min to max. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    @interface BoundedDiscrete {
        long min() default 0;
        long max();
    }

    interface Gui {
        @Target(ElementType.FIELD)
        @interface Tooltip {
            int count() default 1;
        }

        /** The field is saved and loaded but not shown on the screen. */
        @Retention(RetentionPolicy.RUNTIME)
        @Target(ElementType.FIELD)
        @interface Excluded {
        }

        @Target(ElementType.FIELD)
        @interface TransitiveObject {
        }

        @Target(ElementType.FIELD)
        @interface CollapsibleObject {
        }

        @Target(ElementType.FIELD)
        @interface PrefixText {
        }
    }
}
