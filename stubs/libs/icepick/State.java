// Stand-in for Icepick's @State annotation (frankiesardo:icepick 3.2.0, not served by any registry):
// marks a field whose value Icepick saves into / restores from the instance-state Bundle.
// Kept at runtime here because this Icepick works by reflection instead of a generated $$Icepick class.
package icepick;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface State {
    /** Bundler that stores the field; Bundler.class (the default) stores it by its type. */
    Class<? extends Bundler> value() default Bundler.class;
}
