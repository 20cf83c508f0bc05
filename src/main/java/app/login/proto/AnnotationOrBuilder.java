/*
 * Shared read interface of Annotation and AnnotationBuilder, declaring no members of its own.
 */
package app.login.proto;

import com.google.protobuf.MessageOrBuilder;

public interface AnnotationOrBuilder extends MessageOrBuilder {
}
