/*
 * Parser whose parsePartialFrom builds a VehicleInfo straight from a protobuf input stream through
 * that class's stream constructor, passing the extension registry along.
 */
package app.login.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

final class NoteParser extends AbstractParser<VehicleInfo> {
   @Override
   public VehicleInfo parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return new VehicleInfo(input, extensionRegistry);
   }
}
