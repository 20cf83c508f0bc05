/*
 * Marker interface shared by NoteMessage and its Builder; it adds no methods of its own.
 */
package app.login.proto;

import com.google.protobuf.MessageOrBuilder;

public interface NoteMessageOrBuilder extends MessageOrBuilder {
}
