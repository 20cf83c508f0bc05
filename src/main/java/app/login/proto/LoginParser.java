/*
 * Turns a protobuf coded stream into a LoginRequest by handing the stream and extension registry
 * straight to a LoginRequest constructor, which does all the reading.
 */
package app.login.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

final class LoginParser extends AbstractParser<LoginRequest> {
    public LoginRequest parsePartialFrom(
        final CodedInputStream input,
        final ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return new LoginRequest(input, extensionRegistry);
    }
  }
