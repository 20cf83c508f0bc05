/*
 * Holds an immutable record of notes, a view level, a control level, a keep flag and a uuid, built
 * through VehiclePrivacyBuilder with one presence bit per field. Both levels use the Privacy enum
 * and default to DEFAULT. buildVehiclePrivacy runs the partial build and throws when keep is
 * unset, as keep is the only required field. Merging copies only the fields set in the source
 * message, and merging the shared default instance does nothing.
 */
package app.login.proto;

import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

public final class VehiclePrivacy extends GeneratedMessage implements VehiclePrivacyOrBuilder {

    public static Parser<VehiclePrivacy> PARSER = new VehiclePrivacyParser();

    private static final VehiclePrivacy defaultInstance;

    static {
        // The fields stay unset until initFields runs, so that call must follow construction.
        defaultInstance = new VehiclePrivacy(true);
        defaultInstance.initFields();
    }

    /**
     * Presence bits: 1 notes, 2 viewPrivacy, 4 controlPrivacy, 8 keep, 16 uuid.
     */
    private int bitField0_;
    private Privacy controlPrivacy_;

    /**
     * Memo for isInitialized: -1 means unknown, 0 means false and 1 means true.
     */
    private byte memoizedIsInitialized  = -1;
    private int  memoizedSerializedSize = -1;
    private boolean keep_;
    /**
     * Text fields here are typed Object and are copied as is between the builder and the message.
     */
    private Object  notes_;
    private Object uuid_;
    private Privacy viewPrivacy_;
    private final UnknownFieldSet unknownFields;

    private VehiclePrivacy(GeneratedMessage.Builder<?> builder) {
        super(builder);
        this.unknownFields = builder.getUnknownFields();
    }

    private VehiclePrivacy(boolean noInit) {
        this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    /**
     * Only the prototype's set fields reach the new builder, because mergeVehiclePrivacy checks
     * each bit.
     */
    public static VehiclePrivacyBuilder builderFrom(VehiclePrivacy prototype) {
        return VehiclePrivacy.newBuilder()
                .mergeVehiclePrivacy(prototype);
    }

    public static VehiclePrivacy getDefaultInstance() {
        return VehiclePrivacy.defaultInstance;
    }

    public static VehiclePrivacyBuilder newBuilder() {
        return VehiclePrivacyBuilder.create();
    }

    private void initFields() {
        this.notes_ = "";
        // The inner assignment runs first, so both levels end up as DEFAULT.
        this.controlPrivacy_ = (this.viewPrivacy_ = Privacy.DEFAULT);
        this.keep_ = false;
        this.uuid_ = "";
    }

    /**
     * Returns DEFAULT when unset as well; hasControlPrivacy separates an unset level from an
     * explicit DEFAULT.
     */
    public Privacy getControlPrivacy() {
        return this.controlPrivacy_;
    }

    public boolean getKeep() {
        return this.keep_;
    }

    public final UnknownFieldSet getUnknownFieldSet() {
        return this.unknownFields;
    }

    /**
     * Returns DEFAULT when unset as well; hasViewPrivacy separates an unset level from an explicit
     * DEFAULT.
     */
    public Privacy getViewPrivacy() {
        return this.viewPrivacy_;
    }

    public boolean hasControlPrivacy() {
        return (this.bitField0_ & 4) == 4;
    }

    public boolean hasKeep() {
        return (this.bitField0_ & 8) == 8;
    }

    public boolean hasNotes() {
        return (this.bitField0_ & 1) == 1;
    }

    public boolean hasUuid() {
        return (this.bitField0_ & 16) == 16;
    }

    public boolean hasViewPrivacy() {
        return (this.bitField0_ & 2) == 2;
    }

    /**
     * Only bit 8 is checked, so a message with notes, both levels and a uuid but no keep still
     * fails. The result is stored after the first call.
     */
    public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized != -1) {
            return isInitialized == 1;
        }
        if (!hasKeep()) {
            this.memoizedIsInitialized = 0;
            return false;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }

    /**
     * Mutable counterpart of VehiclePrivacy; both levels start at DEFAULT and the text fields
     * start empty, matching initFields.
     */
    public static final class VehiclePrivacyBuilder extends GeneratedMessage.Builder<VehiclePrivacyBuilder> implements VehiclePrivacyOrBuilder {

        private int            bitField0_;
        private Privacy        controlPrivacy_ = Privacy.DEFAULT;
        private boolean        keep_;
        private Object         notes_ = "";
        private Object         uuid_  = "";
        private Privacy viewPrivacy_ = Privacy.DEFAULT;

        private VehiclePrivacyBuilder() {
            maybeForceBuilders();
        }

        private static VehiclePrivacyBuilder create() {
            return new VehiclePrivacyBuilder();
        }

        private void maybeForceBuilders() {
            boolean forceBuilders = VehiclePrivacy.alwaysUseFieldBuilders;
        }

        /**
         * The enum and boolean fields go through their setters, while notes and uuid are copied as
         * objects. Example: a source with bits 2 and 8 set (value 10) sets the view level and keep
         * here, leaving notes, the control level and uuid as they were.
         */
        public VehiclePrivacyBuilder mergeVehiclePrivacy(VehiclePrivacy other) {
            if (other == VehiclePrivacy.getDefaultInstance()) {
                return this;
            }
            if (other.hasNotes()) {
                this.bitField0_ |= 1;
                this.notes_ = other.notes_;
                onChanged();
            }
            if (other.hasViewPrivacy()) {
                setViewPrivacy(other.getViewPrivacy());
            }
            if (other.hasControlPrivacy()) {
                setControlPrivacy(other.getControlPrivacy());
            }
            if (other.hasKeep()) {
                setKeep(other.getKeep());
            }
            if (other.hasUuid()) {
                this.bitField0_ |= 16;
                this.uuid_ = other.uuid_;
                onChanged();
            }
            mergeUnknownFields(other.getUnknownFieldSet());
            return this;
        }

        /**
         * Null throws before the bit is set, so a failed call changes nothing.
         */
        public VehiclePrivacyBuilder setControlPrivacy(Privacy value) {
            if (value == null) throw new NullPointerException();
            this.bitField0_ |= 4;
            this.controlPrivacy_ = value;
            onChanged();
            return this;
        }

        /**
         * Null throws before any change. An empty string is accepted and marks uuid as set.
         */
        public VehiclePrivacyBuilder setUuid(String value) {
            if (value == null) throw new NullPointerException();
            this.bitField0_ |= 16;
            this.uuid_ = value;
            onChanged();
            return this;
        }

        /**
         * Setting false still turns on bit 8, which is what the required check looks at.
         */
        public VehiclePrivacyBuilder setKeep(boolean value) {
            this.bitField0_ |= 8;
            this.keep_ = value;
            onChanged();
            return this;
        }

        /**
         * Null throws before the bit is set, so a failed call changes nothing.
         */
        public VehiclePrivacyBuilder setViewPrivacy(Privacy value) {
            if (value == null) throw new NullPointerException();
            this.bitField0_ |= 2;
            this.viewPrivacy_ = value;
            onChanged();
            return this;
        }


        /**
         * Throws the library's UninitializedMessageException when bit 8 is clear, for example on a
         * builder with every field set except keep (value 23).
         */
        public VehiclePrivacy buildVehiclePrivacy() {
            VehiclePrivacy result = buildPartialVehiclePrivacy();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        /**
         * Values are copied whatever their bits, and each of the five bits is copied one for one,
         * so the result's presence state matches the builder's.
         */
        public VehiclePrivacy buildPartialVehiclePrivacy() {
            VehiclePrivacy result = new VehiclePrivacy(this);
            int from_bitField0_ = this.bitField0_;
            int to_bitField0_ = 0;
            if ((from_bitField0_ & 1) == 1) {
                to_bitField0_ |= 1;
            }
            result.notes_ = this.notes_;
            if ((from_bitField0_ & 2) == 2) {
                to_bitField0_ |= 2;
            }
            result.viewPrivacy_ = this.viewPrivacy_;
            if ((from_bitField0_ & 4) == 4) {
                to_bitField0_ |= 4;
            }
            result.controlPrivacy_ = this.controlPrivacy_;
            if ((from_bitField0_ & 8) == 8) {
                to_bitField0_ |= 8;
            }
            result.keep_ = this.keep_;
            if ((from_bitField0_ & 16) == 16) {
                to_bitField0_ |= 16;
            }
            result.uuid_ = this.uuid_;
            result.bitField0_ = to_bitField0_;
            onBuilt();
            return result;
        }

        @Override
        public VehiclePrivacyBuilder clone() {
            // Uses the partial build, so a builder without keep can still be cloned.
            return create().mergeVehiclePrivacy(buildPartialVehiclePrivacy());
        }
    }
}
