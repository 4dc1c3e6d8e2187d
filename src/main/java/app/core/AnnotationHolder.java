/*
 * Wraps one annotation and hands it back only when asked for its exact type, returning null
 * otherwise; the wrapped annotation's type can also be read directly.
 */
package app.core;

import java.lang.annotation.Annotation;

public final class AnnotationHolder {
    private Annotation annotation;

    public AnnotationHolder(Annotation annotation) {
        this.annotation = annotation;
    }

    /**
     * A subtype or any other class yields null, and the cast happens only after annotationType()
     * matched the requested class exactly.
     */
    public <T extends Annotation> T getAnnotation(Class<T> annotationClass) {
        T returnAnnotation = null;
        if (this.annotation.annotationType().equals(annotationClass)) {
            returnAnnotation = (T) this.annotation;
        }
        return returnAnnotation;
    }

    public Class<? extends Annotation> getAnnotationType() {
        return this.annotation.annotationType();
    }
}
