// Stand-in for androidx.databinding:databinding-common (not served here): marks a method that sets
// a layout attribute of a data-bound view. The app's bindings call such methods themselves.
package androidx.databinding;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface BindingAdapter {
  String[] value();

  boolean requireAll() default true;
}
