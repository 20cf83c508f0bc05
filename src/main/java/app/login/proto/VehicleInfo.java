/*
 * Holds an immutable record of two ints, a boolean and six text fields, built through
 * VehicleInfoBuilder. The builder sets one presence bit per field and can merge another message's
 * set fields. buildPartialVehicleInfo copies the builder's values and bits into a new message.
 * buildVehicleInfo also requires gcsInterface, sysId, vehicleUUID and canAcceptCommands to be set,
 * and throws otherwise. The shared default instance holds zeros, false and empty strings, with no
 * bits set.
 */
package app.login.proto;

import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

public final class VehicleInfo extends GeneratedMessage implements VehicleInfoOrBuilder {

    // Use VehicleInfo.newBuilder() to construct.

    public static Parser<VehicleInfo> PARSER = new VehicleInfoParser();

    private static final VehicleInfo defaultInstance;

    static {
        // The fields stay unset until initFields runs, so that call must directly follow
        // construction of the default instance.
        defaultInstance = new VehicleInfo(true);
        defaultInstance.initFields();
    }

    /**
     * Text fields such as this one are typed Object and are copied between the builder and the
     * message without conversion.
     */
    private Object autopilotType_;
    /**
     * Presence bits in field order: 1 gcsInterface, 2 sysId, 4 vehicleUUID, 8 canAcceptCommands,
     * 16 humanName, 32 manufacturer, 64 vehicleType, 128 autopilotType, 256 softwareVersion.
     */
    private int  bitField0_;
    private boolean canAcceptCommands_;
    private int     gcsInterface_;
    private Object humanName_;

    /**
     * Memo for isInitialized: -1 means unknown, 0 means false and 1 means true.
     */
    private byte memoizedIsInitialized  = -1;
    private int  memoizedSerializedSize = -1;

    private Object manufacturer_;
    private Object softwareVersion_;
    private int    sysId_;

    private Object vehicleType_;
    private Object vehicleUUID_;
    private final UnknownFieldSet unknownFields;

    private VehicleInfo(GeneratedMessage.Builder<?> builder) {
        super(builder);
        this.unknownFields = builder.getUnknownFields();
    }

    private VehicleInfo(boolean noInit) {
        this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    public static VehicleInfo getDefaultInstance() {
        return VehicleInfo.defaultInstance;
    }

    /**
     * Only the prototype's set fields reach the new builder, because mergeVehicleInfo checks each
     * bit.
     */
    public static VehicleInfoBuilder builderFrom(VehicleInfo prototype) {
        return VehicleInfo.newBuilder()
                .mergeVehicleInfo(prototype);
    }

    public static VehicleInfoBuilder newBuilder() {
        return VehicleInfoBuilder.create();
    }

    /**
     * Sets values but no bits, so the default instance reports every has method false even though
     * its getters return 0, false or empty strings.
     */
    private void initFields() {
        this.gcsInterface_ = 0;
        this.sysId_ = 0;
        this.vehicleUUID_ = "";
        this.canAcceptCommands_ = false;
        this.humanName_ = "";
        this.manufacturer_ = "";
        this.vehicleType_ = "";
        this.autopilotType_ = "";
        this.softwareVersion_ = "";
    }

    /**
     * Also returns false when the field is unset; use hasCanAcceptCommands to tell the two cases
     * apart.
     */
    public boolean getCanAcceptCommands() {
        return this.canAcceptCommands_;
    }

    /**
     * Returns 0 both when the field is unset and when it was set to 0.
     */
    public int getGcsInterface() {
        return this.gcsInterface_;
    }

    /**
     * Returns 0 both when the field is unset and when it was set to 0.
     */
    public int getSysId() {
        return this.sysId_;
    }

    public final UnknownFieldSet getUnknownFieldSet() {
        return this.unknownFields;
    }

    /**
     * The bits follow the field order used by mergeVehicleInfo and the build copy, not the order
     * of these methods, so autopilotType is the eighth bit, 128.
     */
    public boolean hasAutopilotType() {
        return (this.bitField0_ & 128) == 128;
    }

    public boolean hasCanAcceptCommands() {
        return (this.bitField0_ & 8) == 8;
    }

    public boolean hasGcsInterface() {
        return (this.bitField0_ & 1) == 1;
    }

    public boolean hasHumanName() {
        return (this.bitField0_ & 16) == 16;
    }

    public boolean hasManufacturer() {
        return (this.bitField0_ & 32) == 32;
    }

    public boolean hasSoftwareVersion() {
        return (this.bitField0_ & 256) == 256;
    }

    public boolean hasSysId() {
        return (this.bitField0_ & 2) == 2;
    }

    public boolean hasVehicleType() {
        return (this.bitField0_ & 64) == 64;
    }

    public boolean hasVehicleUUID() {
        return (this.bitField0_ & 4) == 4;
    }

    /**
     * Checks the four required bits in order and stops at the first one missing. Example: a
     * message with bits 1, 2 and 8 set (value 11) fails at vehicleUUID and stores 0.
     */
    public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized != -1) {
            return isInitialized == 1;
        }
        if (!hasGcsInterface()) {
            this.memoizedIsInitialized = 0;
            return false;
        }
        if (!hasSysId()) {
            this.memoizedIsInitialized = 0;
            return false;
        }
        if (!hasVehicleUUID()) {
            this.memoizedIsInitialized = 0;
            return false;
        }
        if (!hasCanAcceptCommands()) {
            this.memoizedIsInitialized = 0;
            return false;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }

    /**
     * Field defaults match initFields, so unset fields build into the same values the default
     * instance holds.
     */
    public static final class VehicleInfoBuilder extends GeneratedMessage.Builder<VehicleInfoBuilder> implements VehicleInfoOrBuilder {
        private Object autopilotType_     = "";
        private int    bitField0_;
        private boolean canAcceptCommands_;
        private int     gcsInterface_;
        private Object humanName_ = "";
        private Object manufacturer_     = "";
        private Object softwareVersion_  = "";
        private int    sysId_;
        private Object vehicleType_      = "";
        private Object vehicleUUID_      = "";

        private VehicleInfoBuilder() {
            maybeForceBuilders();
        }

        private static VehicleInfoBuilder create() {
            return new VehicleInfoBuilder();
        }

        private void maybeForceBuilders() {
            boolean forceBuilders = VehicleInfo.alwaysUseFieldBuilders;
        }

        /**
         * Accepts any int, including 0 and negative values, and turns on bit 1 in every case.
         */
        public VehicleInfoBuilder setGcsInterface(int value) {
            this.bitField0_ |= 1;
            this.gcsInterface_ = value;
            onChanged();
            return this;
        }

        /**
         * The ints and the boolean go through their setters, while the text fields are copied
         * directly as objects with their bits set. Each field set in other overwrites this
         * builder's value, and fields unset in other keep this builder's state. Merging two
         * sources in turn therefore combines them, with the later one winning where both are set.
         * The default instance is skipped by identity.
         */
        public VehicleInfoBuilder mergeVehicleInfo(VehicleInfo other) {
            if (other == VehicleInfo.getDefaultInstance()) {
                return this;
            }
            if (other.hasGcsInterface()) {
                setGcsInterface(other.getGcsInterface());
            }
            if (other.hasSysId()) {
                setSysId(other.getSysId());
            }
            if (other.hasVehicleUUID()) {
                this.bitField0_ |= 4;
                this.vehicleUUID_ = other.vehicleUUID_;
                onChanged();
            }
            if (other.hasCanAcceptCommands()) {
                setCanAcceptCommands(other.getCanAcceptCommands());
            }
            if (other.hasHumanName()) {
                this.bitField0_ |= 16;
                this.humanName_ = other.humanName_;
                onChanged();
            }
            if (other.hasManufacturer()) {
                this.bitField0_ |= 32;
                this.manufacturer_ = other.manufacturer_;
                onChanged();
            }
            if (other.hasVehicleType()) {
                this.bitField0_ |= 64;
                this.vehicleType_ = other.vehicleType_;
                onChanged();
            }
            if (other.hasAutopilotType()) {
                this.bitField0_ |= 128;
                this.autopilotType_ = other.autopilotType_;
                onChanged();
            }
            if (other.hasSoftwareVersion()) {
                this.bitField0_ |= 256;
                this.softwareVersion_ = other.softwareVersion_;
                onChanged();
            }
            mergeUnknownFields(other.getUnknownFieldSet());
            return this;
        }

        /**
         * Null is rejected before any state changes. An empty string is accepted and marks the
         * field as set, which satisfies the required check.
         */
        public VehicleInfoBuilder setVehicleUUID(String value) {
            if (value == null) throw new NullPointerException();
            this.bitField0_ |= 4;
            this.vehicleUUID_ = value;
            onChanged();
            return this;
        }

        /**
         * Setting false still turns on bit 8, so the field passes the required check.
         */
        public VehicleInfoBuilder setCanAcceptCommands(boolean value) {
            this.bitField0_ |= 8;
            this.canAcceptCommands_ = value;
            onChanged();
            return this;
        }

        /**
         * Turns on bit 2 for any value, including 0.
         */
        public VehicleInfoBuilder setSysId(int value) {
            this.bitField0_ |= 2;
            this.sysId_ = value;
            onChanged();
            return this;
        }

        /**
         * Throws the library's UninitializedMessageException if any of bits 1, 2, 4 and 8 is
         * clear. Example: a builder with only gcsInterface and sysId set (value 3) fails.
         */
        public VehicleInfo buildVehicleInfo() {
            VehicleInfo result = buildPartialVehicleInfo();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        /**
         * Every value is copied whatever its bit, and each set bit is copied one for one. Example:
         * builder bits 263 (256 + 4 + 2 + 1) give a result whose mask is also 263. onBuilt runs
         * only after all copying is done.
         */
        public VehicleInfo buildPartialVehicleInfo() {
            VehicleInfo result = new VehicleInfo(this);
            int from_bitField0_ = this.bitField0_;
            int to_bitField0_ = 0;
            if ((from_bitField0_ & 1) == 1) {
                to_bitField0_ |= 1;
            }
            result.gcsInterface_ = this.gcsInterface_;
            if ((from_bitField0_ & 2) == 2) {
                to_bitField0_ |= 2;
            }
            result.sysId_ = this.sysId_;
            if ((from_bitField0_ & 4) == 4) {
                to_bitField0_ |= 4;
            }
            result.vehicleUUID_ = this.vehicleUUID_;
            if ((from_bitField0_ & 8) == 8) {
                to_bitField0_ |= 8;
            }
            result.canAcceptCommands_ = this.canAcceptCommands_;
            if ((from_bitField0_ & 16) == 16) {
                to_bitField0_ |= 16;
            }
            result.humanName_ = this.humanName_;
            if ((from_bitField0_ & 32) == 32) {
                to_bitField0_ |= 32;
            }
            result.manufacturer_ = this.manufacturer_;
            if ((from_bitField0_ & 64) == 64) {
                to_bitField0_ |= 64;
            }
            result.vehicleType_ = this.vehicleType_;
            if ((from_bitField0_ & 128) == 128) {
                to_bitField0_ |= 128;
            }
            result.autopilotType_ = this.autopilotType_;
            if ((from_bitField0_ & 256) == 256) {
                to_bitField0_ |= 256;
            }
            result.softwareVersion_ = this.softwareVersion_;
            result.bitField0_ = to_bitField0_;
            onBuilt();
            return result;
        }

        @Override
        public VehicleInfoBuilder clone() {
            // Uses the partial build, so a builder that lacks required fields can still be cloned.
            return create().mergeVehicleInfo(buildPartialVehicleInfo());
        }
    }
}
