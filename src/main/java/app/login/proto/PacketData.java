/*
 * Carries a source interface number, a list of raw packets as ByteStrings and a time delta in a
 * protobuf message. The Builder uses bit 1 for srcInterface, bit 2 to mark its packet list as a
 * private mutable copy, and bit 4 for deltaT. buildPartial translates these into the message
 * layout of bit 1 srcInterface and bit 2 deltaT, because the list has no presence bit. After
 * buildPartial, builder and message share the list in unmodifiable form, and the builder copies it
 * again before the next append. build rejects a message without a source interface.
 */
package app.login.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PacketData
extends GeneratedMessage
implements MavlinkOrBuilder {
    private PacketData(GeneratedMessage.Builder<?> builder) {
        super(builder);
        this.unknownFields = builder.getUnknownFields();
    }
    private PacketData(boolean noInit) {
        this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }
    private static final PacketData defaultInstance = new PacketData(true);
    static {
        defaultInstance.initFields();
    }
    public static PacketData getDefaultInstance() {
        return defaultInstance;
    }
    
    private final UnknownFieldSet unknownFields;
    public final UnknownFieldSet getUnknownFieldSet() {
        return this.unknownFields;
    }
    
    /**
     * Message bits: 1 srcInterface and 2 deltaT; the Builder uses a different layout.
     */
    private int bitField0_;
    private int srcInterface_;
    public boolean hasSrcInterface() {
        return (this.bitField0_ & 1) == 1;
    }
    public int getSrcInterface() {
        return this.srcInterface_;
    }
    
    /**
     * Repeated field with no presence bit; an empty list means no packets.
     */
    private List<ByteString> packet_;
    
    private long deltaT_;
    public boolean hasDeltaT() {
        return (this.bitField0_ & 2) == 2;
    }
    public long getDeltaT() {
        return this.deltaT_;
    }
    
    private void initFields() {
        this.srcInterface_ = 0;
        // Starts as the shared immutable empty list.
        this.packet_ = Collections.emptyList();
        this.deltaT_ = 0L;
    }
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;
    // Only the source interface is required; the result is cached.
    public final boolean isInitialized() {
        byte memoized = this.memoizedIsInitialized;
        if (memoized != -1) {
            return memoized == 1;
        }
        if (!this.hasSrcInterface()) {
            this.memoizedIsInitialized = (byte)0;
            return false;
        }
        this.memoizedIsInitialized = (byte)1;
        return true;
    }
    
    public static Parser<PacketData> PARSER = new PacketDataParser();
    
    public static Builder newBuilder() {
        return Builder.create();
    }
    
    public static Builder newBuilderFrom(PacketData packetData) {
        return PacketData.newBuilder().mergeFrom(packetData);
    }
    
    public static final class Builder
    extends GeneratedMessage.Builder<Builder>
    implements MavlinkOrBuilder {
        /**
         * Builder bits: 1 srcInterface, 2 packet_ is a private mutable copy, 4 deltaT.
         */
        private int bitField0_;
        private int srcInterface_;
        
        public Builder setSrcInterface(int srcInterface) {
            this.bitField0_ |= 1;
            this.srcInterface_ = srcInterface;
            this.onChanged();
            return this;
        }
        
        /**
         * Starts as the shared empty list with bit 2 clear, so it is copied before the first add.
         */
        private List<ByteString> packet_ = Collections.emptyList();
        
        // Bit 2 marks that packet_ is a private mutable copy.
        private void ensurePacketIsMutable() {
            // Copying into an ArrayList keeps appends away from a list that may be shared with a
            // built message or a merge source.
            if ((this.bitField0_ & 2) != 2) {
                this.packet_ = new ArrayList<ByteString>(this.packet_);
                this.bitField0_ |= 2;
            }
        }
        
        private long deltaT_;
        
        public Builder setDeltaT(long deltaT) {
            // deltaT uses bit 4 here because bit 2 is taken by the list flag.
            this.bitField0_ |= 4;
            this.deltaT_ = deltaT;
            this.onChanged();
            return this;
        }
        
        private static Builder create() {
            return new Builder();
        }
        
        @Override
        public Builder clone() {
            return Builder.create().mergeFrom(this.buildPartial());
        }
        
        public PacketData build() {
            PacketData packetData = this.buildPartial();
            if (!packetData.isInitialized()) {
                throw Builder.newUninitializedMessageException(packetData);
            }
            return packetData;
        }
        
        public PacketData buildPartial() {
            PacketData packetData = new PacketData(this);
            int fromBitField = this.bitField0_;
            int toBitField = 0;
            if ((fromBitField & 1) == 1) {
                toBitField |= 1;
            }
            packetData.srcInterface_ = this.srcInterface_;
            // Freezes the list and clears bit 2, so the message and the builder share it and a
            // later addPacket copies it first.
            if ((this.bitField0_ & 2) == 2) {
                this.packet_ = Collections.unmodifiableList(this.packet_);
                this.bitField0_ &= -3;
            }
            packetData.packet_ = this.packet_;
            if ((fromBitField & 4) == 4) {
                // Builder bit 4 becomes message bit 2; for example, builder bits 1|4 = 5 become
                // message bits 1|2 = 3.
                toBitField |= 2;
            }
            packetData.deltaT_ = this.deltaT_;
            packetData.bitField0_ = toBitField;
            this.onBuilt();
            return packetData;
        }
        
        public Builder mergeFrom(PacketData packetData) {
            if (packetData == PacketData.getDefaultInstance()) {
                return this;
            }
            if (packetData.hasSrcInterface()) {
                this.setSrcInterface(packetData.getSrcInterface());
            }
            // An empty source list adds nothing and skips onChanged.
            if (!packetData.packet_.isEmpty()) {
                // With no packets of its own, the builder adopts the source's list without copying
                // and clears bit 2, so the next append copies it.
                if (this.packet_.isEmpty()) {
                    this.packet_ = packetData.packet_;
                    this.bitField0_ &= -3;
                } else {
                    // Otherwise it appends to a private copy; for example, two packets here plus
                    // three from the source give five, in that order.
                    this.ensurePacketIsMutable();
                    this.packet_.addAll(packetData.packet_);
                }
                this.onChanged();
            }
            if (packetData.hasDeltaT()) {
                this.setDeltaT(packetData.getDeltaT());
            }
            this.mergeUnknownFields(packetData.getUnknownFieldSet());
            return this;
        }
        
        public Builder addPacket(ByteString byteString) {
            if (byteString == null) {
                throw new NullPointerException();
            }
            // Copy-on-write keeps the add from reaching a list shared with a built message.
            this.ensurePacketIsMutable();
            this.packet_.add(byteString);
            this.onChanged();
            return this;
        }
        
        private Builder() {
            this.maybeForceBuilderInitialization();
        }
        
        private void maybeForceBuilderInitialization() {
            // This message has no message-typed fields, so nothing is built eagerly.
            if (PacketData.alwaysUseFieldBuilders) {
                // no message fields need eager builders
            }
        }
    }
}
