/*
 * Holds an immutable alert with a text, a URL and a priority, and records which fields were set in
 * a bit mask. The nested AlertBuilder collects values through setters or by merging another Alert.
 * buildAlert then copies the builder's values and presence bits into a new message. A shared
 * default instance holds empty strings and MEDIUM priority, with no bits set. Text may be held as
 * a String or a ByteString and is decoded when it is read.
 */
package app.login.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.UnknownFieldSet;

public final class Alert extends GeneratedMessage implements AlertOrBuilder {

    public static Parser<Alert> PARSER = new AlertParser();

    private static final Alert defaultInstance;

    static {
        // The default instance is made with the no-init constructor, so its fields stay null until
        // initFields runs on the next line; swapping these lines would expose nulls.
        defaultInstance = new Alert(true);
        defaultInstance.initFields();
    }

    /**
     * Presence bits: 1 for text, 2 for url, 4 for priority. A field's value can be read even when
     * its bit is clear.
     */
    private int  bitField0_;
    /**
     * Cached result of isInitialized: -1 means not yet computed, 0 means false and 1 means true.
     */
    private byte memoizedIsInitialized  = -1;
    private int  memoizedSerializedSize = -1;
    private Priority priority_;
    /**
     * Holds either a String or a ByteString; getText converts the second kind.
     */
    private Object   text_;
    private Object url_;
    /**
     * Taken from the builder in the builder constructor, or the empty set for the default
     * instance.
     */
    private final UnknownFieldSet unknownFields;

    private Alert(GeneratedMessage.Builder<?> builder) {
        super(builder);
        this.unknownFields = builder.getUnknownFields();
    }

    private Alert(boolean noInit) {
        this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    public static Alert getDefaultInstance() {
        return Alert.defaultInstance;
    }

    /**
     * Merges into a fresh builder, so only the fields whose bits are on in the prototype are
     * copied.
     */
    public static AlertBuilder builderFrom(Alert prototype) {
        return Alert.newBuilder()
                .mergeAlert(prototype);
    }

    public static AlertBuilder newBuilder() {
        return AlertBuilder.create();
    }

    private void initFields() {
        this.text_ = "";
        this.url_ = "";
        this.priority_ = Priority.MEDIUM;
    }

    public Priority getPriority() {
        return this.priority_;
    }

    /**
     * Example: a ByteString with valid UTF-8 is decoded and the String replaces it in text_, so
     * later calls return at once. Bytes that are not valid UTF-8 are decoded again on every call
     * and are never cached.
     */
    public String getText() {
        Object ref = this.text_;
        if (ref instanceof String) {
            return (String) ref;
        }
        final ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
            this.text_ = s;
        }
        return s;
    }

    public final UnknownFieldSet getUnknownFieldSet() {
        return this.unknownFields;
    }

    /**
     * The getter still returns MEDIUM when this bit is clear, so only this method tells an
     * explicit MEDIUM from an unset priority.
     */
    public boolean hasPriority() {
        return (this.bitField0_ & 4) == 4;
    }

    public boolean hasText() {
        return (this.bitField0_ & 1) == 1;
    }

    public boolean hasUrl() {
        return (this.bitField0_ & 2) == 2;
    }

    /**
     * Priority is the only required field, so a message with text and url but no bit 4 reports
     * false. The answer is stored after the first call.
     */
    public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized != -1) {
            return isInitialized == 1;
        }
        if (!hasPriority()) {
            this.memoizedIsInitialized = 0;
            return false;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }

    /**
     * Mutable counterpart of Alert. Its field defaults match initFields, so an unset field builds
     * into the same value the default instance holds.
     */
    public static final class AlertBuilder extends GeneratedMessage.Builder<AlertBuilder> implements AlertOrBuilder {
        private int  bitField0_;
        private Priority priority_ = Priority.MEDIUM;
        private Object   text_     = "";

        private Object url_ = "";

        private AlertBuilder() {
            maybeForceBuilders();
        }

        private static AlertBuilder create() {
            return new AlertBuilder();
        }

        private void maybeForceBuilders() {
            boolean forceBuilders = Alert.alwaysUseFieldBuilders;
        }

        /**
         * Rejects null before touching any state, so a failed call leaves the bit and the value
         * unchanged.
         */
        public AlertBuilder setPriority(Priority value) {
            if (value == null) throw new NullPointerException();
            this.bitField0_ |= 4;
            this.priority_ = value;
            onChanged();
            return this;
        }

        /**
         * Copies only the fields set in other, overwriting this builder's values, and leaves the
         * rest as they are. The identity check skips the default instance entirely, including its
         * unknown fields. Text and url are copied as raw objects, so a ByteString stays undecoded.
         */
        public AlertBuilder mergeAlert(Alert other) {
            if (other == Alert.getDefaultInstance()) {
                return this;
            }
            if (other.hasText()) {
                this.bitField0_ |= 1;
                this.text_ = other.text_;
                onChanged();
            }
            if (other.hasUrl()) {
                this.bitField0_ |= 2;
                this.url_ = other.url_;
                onChanged();
            }
            if (other.hasPriority()) {
                setPriority(other.getPriority());
            }
            mergeUnknownFields(other.getUnknownFieldSet());
            return this;
        }

        /**
         * Copies every value whatever its bit, but carries over only the bits that were set.
         * Example: a builder with bits 1 and 4 set (value 5) yields hasText and hasPriority true
         * and hasUrl false.
         */
        public Alert buildAlert() {
            Alert result = new Alert(this);
            int from_bitField0_ = this.bitField0_;
            int to_bitField0_ = 0;
            if ((from_bitField0_ & 1) == 1) {
                to_bitField0_ |= 1;
            }
            result.text_ = this.text_;
            if ((from_bitField0_ & 2) == 2) {
                to_bitField0_ |= 2;
            }
            result.url_ = this.url_;
            if ((from_bitField0_ & 4) == 4) {
                to_bitField0_ |= 4;
            }
            result.priority_ = this.priority_;
            result.bitField0_ = to_bitField0_;
            onBuilt();
            return result;
        }

        @Override
        public AlertBuilder clone() {
            // Builds a snapshot and merges it into a fresh builder, so the copy has its own bits
            // but shares the field objects.
            return create().mergeAlert(buildAlert());
        }
    }

    /**
     * Each constant stores its declared position as index and its wire number; for HIGH these are
     * 2 and 20.
     */
    public enum Priority implements ProtocolMessageEnum {
        LOW(0, 0),
        MEDIUM(1, 10),
        HIGH(2, 20);

        /**
         * Cached copy of values(), which would otherwise allocate a new array on every call.
         */
        private static final Priority[] valueArray = Priority.values();

        private static Internal.EnumLiteMap<Priority> valueMap = new PriorityMap();

        private final int index;
        private final int number;

        Priority(int index, int value) {
            this.index = index;
            this.number = value;
        }
    }
}
