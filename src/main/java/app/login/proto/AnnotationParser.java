/*
 * Package-private parser type for Annotation, adding no members to AbstractParser.
 */
package app.login.proto;

import com.google.protobuf.AbstractParser;

final class AnnotationParser extends AbstractParser<Annotation> {
}
