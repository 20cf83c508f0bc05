/*
 * Carries a login request as an immutable protobuf message that is built through its nested
 * Builder. Each Builder setter stores a value and sets one bit in bitField0_. buildPartial copies
 * every value, plus those bits, into a new message, and build also rejects a result that lacks a
 * code or a username. A has-method on the message reads its bit, so a field left at its default
 * can be told apart from one set to the same value. mergeFrom copies only the fields whose bits
 * are set in the source, and clone goes through buildPartial and mergeFrom.
 */
package app.login.proto;

import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

public final class LoginRequest
extends GeneratedMessage
implements LoginRequestOrBuilder {
    /**
     * Used by buildPartial: it carries over the builder's unknown fields, and buildPartial assigns
     * the field values afterwards.
     */
    private LoginRequest(GeneratedMessage.Builder<?> builder) {
        super(builder);
        this.unknownFields = builder.getUnknownFields();
    }
    /**
     * Used only for the shared default instance; the boolean is ignored, and the static block
     * fills the fields through initFields.
     */
    private LoginRequest(boolean noInit) {
        this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }
    /**
     * Singleton with every presence bit clear; mergeFrom compares against it by identity to skip
     * merging entirely.
     */
    private static final LoginRequest defaultInstance = new LoginRequest(true);
    static {
        defaultInstance.initFields();
    }
    public static LoginRequest getDefaultInstance() {
        return defaultInstance;
    }
    
    private final UnknownFieldSet unknownFields;
    public final UnknownFieldSet getUnknownFieldSet() {
        return this.unknownFields;
    }
    
    /**
     * Presence bits: 1 code, 2 username, 4 password, 8 email, 16 startTime, 32 gcsName, 64
     * softwareVersion, 128 protocolVersion, 256 defaultViewPrivacy, 512 defaultControlPrivacy.
     */
    private int bitField0_;
    private LoginCode code_;
    public boolean hasCode() {
        return (this.bitField0_ & 1) == 1;
    }
    public LoginCode getCode() {
        return this.code_;
    }
    
    private Object username_;
    public boolean hasUsername() {
        return (this.bitField0_ & 2) == 2;
    }
    
    private Object password_;
    public boolean hasPassword() {
        return (this.bitField0_ & 4) == 4;
    }
    
    private Object email_;
    public boolean hasEmail() {
        return (this.bitField0_ & 8) == 8;
    }
    
    private long startTime_;
    public boolean hasStartTime() {
        return (this.bitField0_ & 16) == 16;
    }
    public long getStartTime() {
        return this.startTime_;
    }
    
    private Object gcsName_;
    public boolean hasGcsName() {
        return (this.bitField0_ & 32) == 32;
    }
    
    private Object softwareVersion_;
    public boolean hasSoftwareVersion() {
        return (this.bitField0_ & 64) == 64;
    }
    
    private int protocolVersion_;
    public boolean hasProtocolVersion() {
        return (this.bitField0_ & 128) == 128;
    }
    public int getProtocolVersion() {
        return this.protocolVersion_;
    }
    
    private Privacy defaultViewPrivacy_;
    public boolean hasDefaultViewPrivacy() {
        return (this.bitField0_ & 256) == 256;
    }
    public Privacy getDefaultViewPrivacy() {
        return this.defaultViewPrivacy_;
    }
    
    private Privacy defaultControlPrivacy_;
    public boolean hasDefaultControlPrivacy() {
        return (this.bitField0_ & 512) == 512;
    }
    public Privacy getDefaultControlPrivacy() {
        return this.defaultControlPrivacy_;
    }
    
    /**
     * Defaults seen through the default instance. They match the Builder's field initializers
     * (protocolVersion 1, view privacy PUBLIC, control privacy PRIVATE), so an unset field reads
     * the same from either.
     */
    private void initFields() {
        this.code_ = LoginCode.LOGIN;
        this.username_ = "";
        this.password_ = "";
        this.email_ = "";
        this.startTime_ = 0L;
        this.gcsName_ = "";
        this.softwareVersion_ = "";
        this.protocolVersion_ = 1;
        this.defaultViewPrivacy_ = Privacy.PUBLIC;
        this.defaultControlPrivacy_ = Privacy.PRIVATE;
    }
    /**
     * -1 means not yet checked, 0 false and 1 true; caching holds because no method shown changes
     * a message's fields after buildPartial returns it.
     */
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;
    // Code and username are required; the result is cached after the first check.
    public final boolean isInitialized() {
        byte memoized = this.memoizedIsInitialized;
        if (memoized != -1) {
            return memoized == 1;
        }
        if (!this.hasCode()) {
            this.memoizedIsInitialized = (byte)0;
            return false;
        }
        if (!this.hasUsername()) {
            this.memoizedIsInitialized = (byte)0;
            return false;
        }
        this.memoizedIsInitialized = (byte)1;
        return true;
    }
    
    /**
     * Parser for this message type, kept in a public static field.
     */
    public static Parser<LoginRequest> PARSER = new LoginRequestParser();
    
    public static Builder newBuilder() {
        return Builder.create();
    }
    
    /**
     * Returns a Builder preloaded with only the fields the given request has set; the rest keep
     * the Builder's defaults.
     */
    public static Builder newBuilderFrom(LoginRequest loginRequest) {
        return LoginRequest.newBuilder().mergeFrom(loginRequest);
    }
    
    public static final class Builder
    extends GeneratedMessage.Builder<Builder>
    implements LoginRequestOrBuilder {
        /**
         * Same bit layout as the message's bitField0_, which buildPartial copies one to one.
         */
        private int bitField0_;
        private LoginCode code_ = LoginCode.LOGIN;
        
        /**
         * Rejecting null keeps code_ holding a constant. Like every setter here, it sets its
         * presence bit and calls onChanged to report the edit to the framework.
         */
        public Builder setCode(LoginCode code) {
            if (code == null) {
                throw new NullPointerException();
            }
            this.bitField0_ |= 1;
            this.code_ = code;
            this.onChanged();
            return this;
        }
        
        private Object username_ = "";
        
        public Builder setUsername(String username) {
            if (username == null) {
                throw new NullPointerException();
            }
            this.bitField0_ |= 2;
            this.username_ = username;
            this.onChanged();
            return this;
        }
        
        private Object password_ = "";
        
        public Builder setPassword(String password) {
            if (password == null) {
                throw new NullPointerException();
            }
            this.bitField0_ |= 4;
            this.password_ = password;
            this.onChanged();
            return this;
        }
        
        private Object email_ = "";
        
        public Builder setEmail(String email) {
            if (email == null) {
                throw new NullPointerException();
            }
            this.bitField0_ |= 8;
            this.email_ = email;
            this.onChanged();
            return this;
        }
        
        private long startTime_;
        
        /**
         * A primitive needs no null check; even zero sets bit 16, so hasStartTime becomes true.
         */
        public Builder setStartTime(long startTime) {
            this.bitField0_ |= 16;
            this.startTime_ = startTime;
            this.onChanged();
            return this;
        }
        
        private Object gcsName_ = "";
        
        private Object softwareVersion_ = "";
        
        /**
         * Starts at 1 like initFields, so a fresh Builder and the default instance agree.
         */
        private int protocolVersion_ = 1;
        
        public Builder setProtocolVersion(int protocolVersion) {
            this.bitField0_ |= 128;
            this.protocolVersion_ = protocolVersion;
            this.onChanged();
            return this;
        }
        
        private Privacy defaultViewPrivacy_ = Privacy.PUBLIC;
        
        public Builder setDefaultViewPrivacy(Privacy privacy) {
            if (privacy == null) {
                throw new NullPointerException();
            }
            this.bitField0_ |= 256;
            this.defaultViewPrivacy_ = privacy;
            this.onChanged();
            return this;
        }
        
        private Privacy defaultControlPrivacy_ = Privacy.PRIVATE;
        
        public Builder setDefaultControlPrivacy(Privacy privacy) {
            if (privacy == null) {
                throw new NullPointerException();
            }
            this.bitField0_ |= 512;
            this.defaultControlPrivacy_ = privacy;
            this.onChanged();
            return this;
        }
        
        private static Builder create() {
            return new Builder();
        }
        
        @Override
        public Builder clone() {
            // Snapshots through buildPartial rather than build, so a builder that still lacks
            // required fields can be cloned.
            return Builder.create().mergeFrom(this.buildPartial());
        }
        
        /**
         * Throws the uninitialized-message exception when the code or username is unset. For
         * example, newBuilder().setCode(LoginCode.CREATE).build() fails because bit 2 is clear.
         */
        public LoginRequest build() {
            LoginRequest loginRequest = this.buildPartial();
            if (!loginRequest.isInitialized()) {
                throw Builder.newUninitializedMessageException(loginRequest);
            }
            return loginRequest;
        }
        
        // Copies every field and carries over the presence bits of the fields that were set.
        public LoginRequest buildPartial() {
            LoginRequest loginRequest = new LoginRequest(this);
            int fromBitField = this.bitField0_;
            // Only bits that are set in the builder reach the message, but values are copied
            // regardless, so an unset field carries the Builder's default.
            int toBitField = 0;
            if ((fromBitField & 1) == 1) {
                toBitField |= 1;
            }
            loginRequest.code_ = this.code_;
            if ((fromBitField & 2) == 2) {
                toBitField |= 2;
            }
            loginRequest.username_ = this.username_;
            if ((fromBitField & 4) == 4) {
                toBitField |= 4;
            }
            loginRequest.password_ = this.password_;
            if ((fromBitField & 8) == 8) {
                toBitField |= 8;
            }
            loginRequest.email_ = this.email_;
            if ((fromBitField & 16) == 16) {
                toBitField |= 16;
            }
            loginRequest.startTime_ = this.startTime_;
            if ((fromBitField & 32) == 32) {
                toBitField |= 32;
            }
            loginRequest.gcsName_ = this.gcsName_;
            if ((fromBitField & 64) == 64) {
                toBitField |= 64;
            }
            loginRequest.softwareVersion_ = this.softwareVersion_;
            if ((fromBitField & 128) == 128) {
                toBitField |= 128;
            }
            loginRequest.protocolVersion_ = this.protocolVersion_;
            if ((fromBitField & 256) == 256) {
                toBitField |= 256;
            }
            loginRequest.defaultViewPrivacy_ = this.defaultViewPrivacy_;
            if ((fromBitField & 512) == 512) {
                toBitField |= 512;
            }
            loginRequest.defaultControlPrivacy_ = this.defaultControlPrivacy_;
            // Bits are assigned after all values. For example, builder bits 1|2 = 3 yield a
            // message where only hasCode and hasUsername are true.
            loginRequest.bitField0_ = toBitField;
            // Reports to the framework that a message was produced from this builder.
            this.onBuilt();
            return loginRequest;
        }
        
        public Builder mergeFrom(LoginRequest loginRequest) {
            // Merging the default instance would change nothing, because all its bits are clear.
            if (loginRequest == LoginRequest.getDefaultInstance()) {
                return this;
            }
            if (loginRequest.hasCode()) {
                this.setCode(loginRequest.getCode());
            }
            // String-like fields are copied directly as Object and their bit set by hand, while
            // enum and scalar fields go through their setters.
            if (loginRequest.hasUsername()) {
                this.bitField0_ |= 2;
                this.username_ = loginRequest.username_;
                this.onChanged();
            }
            if (loginRequest.hasPassword()) {
                this.bitField0_ |= 4;
                this.password_ = loginRequest.password_;
                this.onChanged();
            }
            if (loginRequest.hasEmail()) {
                this.bitField0_ |= 8;
                this.email_ = loginRequest.email_;
                this.onChanged();
            }
            if (loginRequest.hasStartTime()) {
                this.setStartTime(loginRequest.getStartTime());
            }
            if (loginRequest.hasGcsName()) {
                this.bitField0_ |= 32;
                this.gcsName_ = loginRequest.gcsName_;
                this.onChanged();
            }
            if (loginRequest.hasSoftwareVersion()) {
                this.bitField0_ |= 64;
                this.softwareVersion_ = loginRequest.softwareVersion_;
                this.onChanged();
            }
            if (loginRequest.hasProtocolVersion()) {
                this.setProtocolVersion(loginRequest.getProtocolVersion());
            }
            if (loginRequest.hasDefaultViewPrivacy()) {
                this.setDefaultViewPrivacy(loginRequest.getDefaultViewPrivacy());
            }
            if (loginRequest.hasDefaultControlPrivacy()) {
                this.setDefaultControlPrivacy(loginRequest.getDefaultControlPrivacy());
            }
            // Unknown fields from the source are merged after the known ones.
            this.mergeUnknownFields(loginRequest.getUnknownFieldSet());
            return this;
        }
        
        private Builder() {
            this.maybeForceBuilderInitialization();
        }
        
        /**
         * This message has no message-typed fields, so nothing is built eagerly even when
         * alwaysUseFieldBuilders is set.
         */
        private void maybeForceBuilderInitialization() {
            if (LoginRequest.alwaysUseFieldBuilders) {
                // no message fields need eager builders
            }
        }
    }
}
