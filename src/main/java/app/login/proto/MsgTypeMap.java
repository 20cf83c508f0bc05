/*
 * Lets protobuf's enum lookup turn a wire number into a MsgType, giving null for unknown numbers.
 */
package app.login.proto;

import com.google.protobuf.Internal;

final class MsgTypeMap implements Internal.EnumLiteMap<MessageWrapper.MsgType> {
    @Override
    public MessageWrapper.MsgType findValueByNumber(int number) {
      return MessageWrapper.MsgType.valueOf(number);
    }
  }
