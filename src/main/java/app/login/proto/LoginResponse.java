/*
 * Carries the answer to a login request: a result code, an optional Alert and a callback delay. It
 * uses the same Builder pattern as the request, with presence bits 1 for code, 2 for message and 4
 * for callbackDelay, and buildPartial copies them straight into the message. In the Builder, the
 * Alert lives either as a plain value in message_ or inside a SingleFieldBuilder that
 * getMessageFieldBuilder creates lazily. Once that builder exists, message_ is null, and
 * setMessage and buildPartial go through the builder instead. isInitialized requires a code and,
 * when an Alert is present, an initialized Alert.
 */
package app.login.proto;

import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.SingleFieldBuilder;
import com.google.protobuf.UnknownFieldSet;

public final class LoginResponse
extends GeneratedMessage
implements LoginResponseOrBuilder {
    private LoginResponse(GeneratedMessage.Builder<?> builder) {
        super(builder);
        this.unknownFields = builder.getUnknownFields();
    }
    private LoginResponse(boolean noInit) {
        this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }
    private static final LoginResponse defaultInstance = new LoginResponse(true);
    static {
        defaultInstance.initFields();
    }
    public static LoginResponse getDefaultInstance() {
        return defaultInstance;
    }
    
    private final UnknownFieldSet unknownFields;
    public final UnknownFieldSet getUnknownFieldSet() {
        return this.unknownFields;
    }
    
    /**
     * Result codes for a login response; for each of the six constants the index equals the wire
     * value, and ResponseCodeMap serves lookups.
     */
    public enum ResponseCode
    implements ProtocolMessageEnum {
        OK(0, 0),
        BAD_PASSWORD(1, 1),
        CALL_LATER(2, 2),
        NAME_UNAVAILABLE(3, 3),
        PROTOCOL_INCOMPATIBLE(4, 4),
        SERVER_FAULT(5, 5);
        
        private static Internal.EnumLiteMap<ResponseCode> internalValueMap = new ResponseCodeMap();
        private final static ResponseCode[] VALUES = ResponseCode.values();
        private final int index;
        private final int value;
        
        private ResponseCode(int index, int value) {
            this.index = index;
            this.value = value;
        }
    }

    
    private int bitField0_;
    private ResponseCode code_;
    public boolean hasCode() {
        return (this.bitField0_ & 1) == 1;
    }
    public ResponseCode getCode() {
        return this.code_;
    }
    
    private Alert message_;
    public boolean hasMessage() {
        return (this.bitField0_ & 2) == 2;
    }
    public Alert getMessage() {
        return this.message_;
    }
    
    private int callbackDelay_;
    public boolean hasCallbackDelay() {
        return (this.bitField0_ & 4) == 4;
    }
    public int getCallbackDelay() {
        return this.callbackDelay_;
    }
    
    private void initFields() {
        this.code_ = ResponseCode.OK;
        // The default Alert instance stands for "no message"; setMessage checks for it by identity
        // before deciding to merge.
        this.message_ = Alert.getDefaultInstance();
        this.callbackDelay_ = 0;
    }
    /**
     * -1 means not yet checked, 0 false and 1 true.
     */
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;
    // Code is required and a present message must itself be initialized; the result is cached.
    public final boolean isInitialized() {
        byte memoized = this.memoizedIsInitialized;
        if (memoized != -1) {
            return memoized == 1;
        }
        if (!this.hasCode()) {
            this.memoizedIsInitialized = (byte)0;
            return false;
        }
        if (this.hasMessage() && !this.getMessage().isInitialized()) {
            this.memoizedIsInitialized = (byte)0;
            return false;
        }
        this.memoizedIsInitialized = (byte)1;
        return true;
    }
    
    public static Parser<LoginResponse> PARSER = new LoginResponseParser();
    
    public static Builder newBuilder() {
        return Builder.create();
    }
    
    public static Builder newBuilderFrom(LoginResponse loginResponse) {
        return LoginResponse.newBuilder().mergeFrom(loginResponse);
    }
    
    public static final class Builder
    extends GeneratedMessage.Builder<Builder>
    implements LoginResponseOrBuilder {
        private int bitField0_;
        private ResponseCode code_ = ResponseCode.OK;
        
        public Builder setCode(ResponseCode responseCode) {
            if (responseCode == null) {
                throw new NullPointerException();
            }
            this.bitField0_ |= 1;
            this.code_ = responseCode;
            this.onChanged();
            return this;
        }
        
        private Alert message_ = Alert.getDefaultInstance();
        private SingleFieldBuilder<Alert, Alert.Builder, AlertOrBuilder> messageBuilder_;
        
        // Merges into an already set message instead of replacing it.
        public Builder setMessage(Alert alert) {
            if (this.messageBuilder_ == null) {
                // Merges only when a non-default Alert is already set. For example, setMessage(A)
                // stores A, and a following setMessage(B) stores A merged with B.
                if ((this.bitField0_ & 2) == 2 && this.message_ != Alert.getDefaultInstance()) {
                    Alert.Builder alertBuilder = Alert.builderFrom(this.message_);
                    alertBuilder.mergeAlert(alert);
                    alert = alertBuilder.buildAlert();
                }
                this.message_ = alert;
                this.onChanged();
            } else {
                this.messageBuilder_.mergeFrom(alert);
            }
            // Bit 2 is set on both paths, after the value has been stored.
            this.bitField0_ |= 2;
            return this;
        }
        
        private int callbackDelay_;
        
        public Builder setCallbackDelay(int callbackDelay) {
            this.bitField0_ |= 4;
            this.callbackDelay_ = callbackDelay;
            this.onChanged();
            return this;
        }
        
        private static Builder create() {
            return new Builder();
        }
        
        @Override
        public Builder clone() {
            // buildPartial skips the required-field check, then mergeFrom copies the set fields
            // into a fresh builder.
            return Builder.create().mergeFrom(this.buildPartial());
        }
        
        public LoginResponse buildPartial() {
            LoginResponse loginResponse = new LoginResponse(this);
            int fromBitField = this.bitField0_;
            int toBitField = 0;
            if ((fromBitField & 1) == 1) {
                toBitField |= 1;
            }
            loginResponse.code_ = this.code_;
            if ((fromBitField & 2) == 2) {
                toBitField |= 2;
            }
            // The Alert comes from whichever of message_ or messageBuilder_ currently holds it.
            if (this.messageBuilder_ == null) {
                loginResponse.message_ = this.message_;
            } else {
                loginResponse.message_ = this.messageBuilder_.build();
            }
            if ((fromBitField & 4) == 4) {
                toBitField |= 4;
            }
            loginResponse.callbackDelay_ = this.callbackDelay_;
            loginResponse.bitField0_ = toBitField;
            this.onBuilt();
            return loginResponse;
        }
        
        public Builder mergeFrom(LoginResponse loginResponse) {
            // Merging the default instance would change nothing, because all its bits are clear.
            if (loginResponse == LoginResponse.getDefaultInstance()) {
                return this;
            }
            if (loginResponse.hasCode()) {
                this.setCode(loginResponse.getCode());
            }
            if (loginResponse.hasMessage()) {
                // Goes through setMessage, so an Alert already in this builder is merged with the
                // source's Alert rather than replaced.
                this.setMessage(loginResponse.getMessage());
            }
            if (loginResponse.hasCallbackDelay()) {
                this.setCallbackDelay(loginResponse.getCallbackDelay());
            }
            this.mergeUnknownFields(loginResponse.getUnknownFieldSet());
            return this;
        }
        
        private Builder() {
            this.maybeForceBuilderInitialization();
        }
        
        private void maybeForceBuilderInitialization() {
            // With alwaysUseFieldBuilders on, the Alert moves into a field builder at construction
            // instead of on first need.
            if (LoginResponse.alwaysUseFieldBuilders) {
                this.getMessageFieldBuilder();
            }
        }
        private SingleFieldBuilder<Alert, Alert.Builder, AlertOrBuilder> getMessageFieldBuilder() {
            if (this.messageBuilder_ == null) {
                // Seeds the field builder with the current Alert, links it to this builder as
                // parent, and passes this builder's isClean state.
                this.messageBuilder_ = new SingleFieldBuilder<Alert, Alert.Builder, AlertOrBuilder>(this.message_, this.getParentForChildren(), this.isClean());
                // Clearing message_ leaves the field builder as the only holder, which is why
                // later reads check messageBuilder_ first.
                this.message_ = null;
            }
            return this.messageBuilder_;
        }
    }
}
