/*
 * AbstractParser subclass for LoginResponse messages, with no members of its own.
 */
package app.login.proto;

import com.google.protobuf.AbstractParser;

final class LoginResponseParser
extends AbstractParser<LoginResponse> {
}
