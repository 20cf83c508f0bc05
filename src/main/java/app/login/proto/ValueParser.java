/*
 * AbstractParser subclass for NoteMessage messages, with no members of its own.
 */
package app.login.proto;

import com.google.protobuf.AbstractParser;

final class ValueParser
extends AbstractParser<NoteMessage> {
}
