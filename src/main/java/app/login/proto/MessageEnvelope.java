/*
 * Wraps a single optional Alert in a protobuf message. Its Builder keeps the Alert either as a
 * plain value or in a lazily created SingleFieldBuilder, and bit 1 records that an Alert was set.
 * build copies that bit and the Alert into a new message and does not call isInitialized. clone
 * and newBuilderFrom both rely on mergeFrom, which merges an incoming Alert into any non-default
 * one already held.
 */
package app.login.proto;

import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilder;
import com.google.protobuf.UnknownFieldSet;

public final class MessageEnvelope
extends GeneratedMessage
implements MessageEnvelopeOrBuilder {
    private MessageEnvelope(GeneratedMessage.Builder<?> builder) {
        super(builder);
        this.unknownFields = builder.getUnknownFields();
    }
    private MessageEnvelope(boolean noInit) {
        this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }
    private static final MessageEnvelope defaultInstance = new MessageEnvelope(true);
    static {
        defaultInstance.initFields();
    }
    public static MessageEnvelope getDefaultInstance() {
        return defaultInstance;
    }
    
    private final UnknownFieldSet unknownFields;
    public final UnknownFieldSet getUnknownFieldSet() {
        return this.unknownFields;
    }
    
    /**
     * The only presence bit, 1, marks that an Alert was set.
     */
    private int bitField0_;
    private Alert message_;
    public boolean hasMessage() {
        return (this.bitField0_ & 1) == 1;
    }
    public Alert getMessage() {
        return this.message_;
    }
    
    private void initFields() {
        this.message_ = Alert.getDefaultInstance();
    }
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;
    // A present message must itself be initialized; the result is cached.
    public final boolean isInitialized() {
        byte memoized = this.memoizedIsInitialized;
        if (memoized != -1) {
            return memoized == 1;
        }
        if (this.hasMessage() && !this.getMessage().isInitialized()) {
            this.memoizedIsInitialized = (byte)0;
            return false;
        }
        this.memoizedIsInitialized = (byte)1;
        return true;
    }
    
    public static Parser<MessageEnvelope> PARSER = new MessageEnvelopeParser();
    
    public static Builder newBuilder() {
        return Builder.create();
    }
    
    public static Builder newBuilderFrom(MessageEnvelope messageEnvelope) {
        return MessageEnvelope.newBuilder().mergeFrom(messageEnvelope);
    }
    
    public static final class Builder
    extends GeneratedMessage.Builder<Builder>
    implements MessageEnvelopeOrBuilder {
        private int bitField0_;
        private Alert message_ = Alert.getDefaultInstance();
        private SingleFieldBuilder<Alert, Alert.Builder, AlertOrBuilder> messageBuilder_;
        
        // Merges into an already set message instead of replacing it.
        public Builder setMessage(Alert alert) {
            if (this.messageBuilder_ == null) {
                // Merges only when a non-default Alert is already held. For example, setting A and
                // then B yields A merged with B, while the first call simply stores A.
                if ((this.bitField0_ & 1) == 1 && this.message_ != Alert.getDefaultInstance()) {
                    Alert.Builder alertBuilder = Alert.builderFrom(this.message_);
                    alertBuilder.mergeAlert(alert);
                    alert = alertBuilder.buildAlert();
                }
                this.message_ = alert;
                this.onChanged();
            } else {
                this.messageBuilder_.mergeFrom(alert);
            }
            // Bit 1 is set on both paths, after the value has been stored.
            this.bitField0_ |= 1;
            return this;
        }
        
        private static Builder create() {
            return new Builder();
        }
        
        @Override
        public Builder clone() {
            // Snapshots through build, then merges that snapshot into a fresh builder.
            return Builder.create().mergeFrom(this.build());
        }
        
        /**
         * Copies bit 1 and the Alert into a new message; it does the work that buildPartial does
         * in the other messages.
         */
        public MessageEnvelope build() {
            MessageEnvelope messageEnvelope = new MessageEnvelope(this);
            int fromBitField = this.bitField0_;
            int toBitField = 0;
            if ((fromBitField & 1) == 1) {
                toBitField |= 1;
            }
            // The Alert comes from whichever of message_ or messageBuilder_ currently holds it.
            if (this.messageBuilder_ == null) {
                messageEnvelope.message_ = this.message_;
            } else {
                messageEnvelope.message_ = this.messageBuilder_.build();
            }
            messageEnvelope.bitField0_ = toBitField;
            this.onBuilt();
            return messageEnvelope;
        }
        
        public Builder mergeFrom(MessageEnvelope messageEnvelope) {
            // Merging the default instance would change nothing, because its bit is clear.
            if (messageEnvelope == MessageEnvelope.getDefaultInstance()) {
                return this;
            }
            if (messageEnvelope.hasMessage()) {
                this.setMessage(messageEnvelope.getMessage());
            }
            this.mergeUnknownFields(messageEnvelope.getUnknownFieldSet());
            return this;
        }
        
        private Builder() {
            this.maybeForceBuilderInitialization();
        }
        
        private void maybeForceBuilderInitialization() {
            if (MessageEnvelope.alwaysUseFieldBuilders) {
                this.getMessageFieldBuilder();
            }
        }
        private SingleFieldBuilder<Alert, Alert.Builder, AlertOrBuilder> getMessageFieldBuilder() {
            if (this.messageBuilder_ == null) {
                // Seeds the field builder with the current Alert and clears message_, so later
                // reads must check messageBuilder_ first.
                this.messageBuilder_ = new SingleFieldBuilder<Alert, Alert.Builder, AlertOrBuilder>(this.message_, this.getParentForChildren(), this.isClean());
                this.message_ = null;
            }
            return this.messageBuilder_;
        }
    }
}
