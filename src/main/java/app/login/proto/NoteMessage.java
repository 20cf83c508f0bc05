/*
 * Protocol buffer message holding one string field, note, whose presence is tracked by bit 0 of
 * bitField0_. Instances are made by the Builder: mergeFrom copies a set note and any unknown
 * fields from another message, and buildPartial copies the builder's state into a new message.
 * isInitialized treats note as required and caches the answer in memoizedIsInitialized. The shared
 * default instance starts with empty unknown fields and gets its empty note from the static block.
 */
package app.login.proto;

import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

public final class NoteMessage extends GeneratedMessage implements NoteMessageOrBuilder {
   public static Parser<NoteMessage> PARSER = new ValueParser();
   /**
    * Made with the constructor that skips field setup; the static block below runs after this
    * assignment and sets its note.
    */
   private static final NoteMessage defaultInstance = new NoteMessage(true);
   private int bitField0_;
   private Object note_;
   /**
    * -1 means not yet computed, 0 means false and 1 means true.
    */
   private byte memoizedIsInitialized = -1;
   private int memoizedSerializedSize = -1;
   private final UnknownFieldSet unknownFields;

   static {
      defaultInstance.initFields();
   }

   private NoteMessage(GeneratedMessage.Builder<?> builder) {
      super(builder);
      this.unknownFields = builder.getUnknownFields();
   }

   private NoteMessage(boolean noInit) {
      this.unknownFields = UnknownFieldSet.getDefaultInstance();
   }

   public static Builder newBuilder(NoteMessage prototype) {
      Builder builder = newBuilder();
      builder.mergeFrom(prototype);
      return builder;
   }

   public static final NoteMessage getDefaultInstance() {
      return defaultInstance;
   }

   public static Builder newBuilder() {
      return Builder.create();
   }

   private void initFields() {
      this.note_ = "";
   }

   public final UnknownFieldSet getUnknownFieldSet() {
      return this.unknownFields;
   }

   public boolean hasNote() {
      boolean present = false;
      if ((this.bitField0_ & 1) == 1) {
         present = true;
      }

      return present;
   }

   /**
    * Example: for a message built without a note, bit 0 is clear, so the first call stores 0 and
    * returns false, and later calls return false from the cache without checking again.
    */
   public final boolean isInitialized() {
      boolean initialized = false;
      byte isInitialized = this.memoizedIsInitialized;
      if (isInitialized != -1) {
         if (isInitialized == 1) {
            return true;
         } else {
            return initialized;
         }
      } else if (!this.hasNote()) {
         this.memoizedIsInitialized = 0;
         return initialized;
      } else {
         this.memoizedIsInitialized = 1;
         return true;
      }
   }

   public static final class Builder extends GeneratedMessage.Builder<Builder> implements NoteMessageOrBuilder {
      private int bitField0_;
      private Object note_ = "";

      private Builder() {
         this.maybeForceBuilderInitialization();
      }

      private static Builder create() {
         return new Builder();
      }

      private void maybeForceBuilderInitialization() {
         // The message has no nested message fields, so nothing is forced here.
         boolean useFieldBuilders = NoteMessage.alwaysUseFieldBuilders;
      }

      public Builder mergeFrom(NoteMessage other) {
         // The default instance has nothing to merge, so it is recognised by identity and skipped.
         if (other == NoteMessage.getDefaultInstance()) {
            return this;
         } else {
            if (other.hasNote()) {
               this.bitField0_ |= 1;
               Object v = other.note_;
               this.note_ = v;
               this.onChanged();
            }

            this.mergeUnknownFields(other.getUnknownFieldSet());
            return this;
         }
      }

      public NoteMessage buildPartial() {
         NoteMessage result = new NoteMessage(this);
         int from_bitField0_ = this.bitField0_;
         int to_bitField0_ = 0;
         // Only the presence bit is carried over, but note_ is copied either way, so a builder
         // with no note passes on its empty string.
         if ((from_bitField0_ & 1) == 1) {
            to_bitField0_ |= 1;
         }

         result.note_ = this.note_;
         result.bitField0_ = to_bitField0_;
         this.onBuilt();
         return result;
      }

      @Override
      public Builder clone() {
         Builder builder = create();
         // The copy goes through buildPartial, so onBuilt also runs on this builder.
         builder.mergeFrom(this.buildPartial());
         return builder;
      }
   }
}
