// Stand-in for androidx.annotation.OptIn (annotation-experimental, served only as an AAR): marks
// code that opts in to an API marked with the given marker annotations.
package androidx.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.METHOD, ElementType.CONSTRUCTOR, ElementType.FIELD, ElementType.LOCAL_VARIABLE})
public @interface OptIn {
    Class<?>[] markerClass();
}
