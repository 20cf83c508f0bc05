/*
 * AbstractParser subclass for MessageEnvelope messages, with no members of its own.
 */
package app.login.proto;

import com.google.protobuf.AbstractParser;

final class MessageEnvelopeParser
extends AbstractParser<MessageEnvelope> {
}
