/*
 * Holds one wrapped protobuf message: a MsgType tag plus up to nine optional sub-messages, each
 * marked present by its own bit in bitField0_. Instances get their field values only from
 * Builder.buildPartial, which copies the builder's values and presence bits into a fresh object,
 * or from the static block, which fills the shared default instance; build() adds the
 * required-field check on top. Inside the builder a sub-message lives either as a plain reference
 * or, once its field builder exists, inside a SingleFieldBuilder, and every setter, merge method
 * and buildPartial branches on which form is active. Nothing here ties the type tag to which
 * sub-message is present.
 */
package app.login.proto;

import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.SingleFieldBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.io.InputStream;

public final class MessageWrapper extends
    GeneratedMessage implements MessageView {
  /**
   * Used by parseDelimited to read a message from a stream.
   */
  public static Parser<MessageWrapper> PARSER = new MessageWrapperParser();

  // Use MessageWrapper.newBuilder() to construct.
  private MessageWrapper(final GeneratedMessage.Builder<?> builder) {
    super(builder);
    // Unknown fields gathered by the builder travel with the message; the declared fields are
    // assigned afterwards by buildPartial, so until then they hold Java defaults.
    this.unknownFields = builder.getUnknownFields();
  }
  private MessageWrapper(final boolean noInit) {
    // Used only for the default instance, whose declared fields stay null until the static block
    // at the end of the class calls initFields.
    this.unknownFields = UnknownFieldSet.getDefaultInstance();
  }

  /**
   * Shared empty instance; mergeFrom compares against it by reference to skip merging it.
   */
  private static final MessageWrapper defaultInstance = new MessageWrapper(true);
  public static MessageWrapper getDefaultInstance() {
    return defaultInstance;
  }

  private final UnknownFieldSet unknownFields;
  public final UnknownFieldSet getUnknownFieldSet() {
    return unknownFields;
  }


  // enum MsgType
  public enum MsgType
      implements ProtocolMessageEnum {
    /**
     * The first argument is the constant's position and the second the number used on the wire;
     * getNumber and valueOf read only the second.
     */
    MavlinkMsgCode(0, 2),
    LoginMsgCode(1, 32),
    SetVehicleMsgCode(2, 33),
    NoteMsgCode(3, 34),
    StartMissionMsgCode(4, 35),
    StopMissionMsgCode(5, 36),
    LoginResponseMsgCode(6, 64),
    ShowMsgCode(7, 65),
    MissionResponseCode(8, 66),
    ;

    /**
     * Returns the wire number, not the position, so LoginMsgCode gives 32.
     */
    public final int getNumber() { return value; }

    /**
     * Maps a wire number back to its constant, e.g. valueOf(33) gives SetVehicleMsgCode; this int
     * overload sits beside the built-in valueOf(String).
     */
    public static MsgType valueOf(final int value) {
      switch (value) {
        case 2: return MavlinkMsgCode;
        case 32: return LoginMsgCode;
        case 33: return SetVehicleMsgCode;
        case 34: return NoteMsgCode;
        case 35: return StartMissionMsgCode;
        case 36: return StopMissionMsgCode;
        case 64: return LoginResponseMsgCode;
        case 65: return ShowMsgCode;
        case 66: return MissionResponseCode;
        // Numbers outside the nine listed, such as 0 or 3, give null rather than an exception, so
        // callers need to check the result.
        default: return null;
      }
    }

    /**
     * Resolves numbers through MsgTypeMap, which delegates to valueOf above.
     */
    private static Internal.EnumLiteMap<MsgType>
        internalValueMap = new MsgTypeMap();

    private static final MsgType[] VALUES = values();

    /**
     * Position in declaration order, 0 to 8, while value is the wire number; LoginMsgCode has
     * index 1 and value 32.
     */
    private final int index;
    private final int value;

    private MsgType(final int index, final int value) {
      this.index = index;
      this.value = value;
    }
  }

  /**
   * Presence bits in field order: 0x1 type, 0x2 mavlink, 0x4 login, 0x8 setVehicle, 0x10 note,
   * 0x20 startMission, 0x40 stopMission, 0x80 loginResponse, 0x100 show, 0x200 missionResponse. A
   * value of 0x5 means only type and login are present.
   */
  private int bitField0_;
  private MsgType type_;
  public boolean hasType() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }
  /**
   * Getters return the stored value whether or not its bit is set; an absent field yields whatever
   * the builder held, normally MavlinkMsgCode or the sub-message's default instance, so check the
   * matching has method first.
   */
  public MsgType getType() { return type_; }

  private PacketData mavlink_;
  public boolean hasMavlink() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }
  public PacketData getMavlink() { return mavlink_; }

  private LoginRequest login_;
  public boolean hasLogin() {
    return ((bitField0_ & 0x00000004) == 0x00000004);
  }
  public LoginRequest getLogin() { return login_; }

  private VehicleInfo setVehicle_;
  public boolean hasSetVehicle() {
    return ((bitField0_ & 0x00000008) == 0x00000008);
  }
  public VehicleInfo getSetVehicle() { return setVehicle_; }

  private NoteMessage note_;
  public boolean hasNote() {
    return ((bitField0_ & 0x00000010) == 0x00000010);
  }
  public NoteMessage getNote() { return note_; }

  private VehiclePrivacy startMission_;
  public boolean hasStartMission() {
    return ((bitField0_ & 0x00000020) == 0x00000020);
  }
  public VehiclePrivacy getStartMission() { return startMission_; }

  private Annotation stopMission_;
  public boolean hasStopMission() {
    return ((bitField0_ & 0x00000040) == 0x00000040);
  }
  public Annotation getStopMission() { return stopMission_; }

  private LoginResponse loginResponse_;
  public boolean hasLoginResponse() {
    return ((bitField0_ & 0x00000080) == 0x00000080);
  }
  public LoginResponse getLoginResponse() { return loginResponse_; }

  private Alert show_;
  public boolean hasShow() {
    return ((bitField0_ & 0x00000100) == 0x00000100);
  }
  public Alert getShow() { return show_; }

  private MessageEnvelope missionResponse_;
  public boolean hasMissionResponse() {
    return ((bitField0_ & 0x00000200) == 0x00000200);
  }
  public MessageEnvelope getMissionResponse() { return missionResponse_; }



  /**
   * Gives the default instance non-null field values but leaves bitField0_ at zero, so every has
   * method on it still reports false.
   */
  private void initFields() {
    type_ = MsgType.MavlinkMsgCode;
    mavlink_ = PacketData.getDefaultInstance();
    login_ = app.login.proto.LoginRequest.getDefaultInstance();
    setVehicle_ = VehicleInfo.getDefaultInstance();
    note_ = NoteMessage.getDefaultInstance();
    startMission_ = VehiclePrivacy.getDefaultInstance();
    stopMission_ = Annotation.getDefaultInstance();
    loginResponse_ = LoginResponse.getDefaultInstance();
    show_ = Alert.getDefaultInstance();
    missionResponse_ = MessageEnvelope.getDefaultInstance();
  }
  /**
   * Cache for checkAllRequiredSet: -1 not yet computed, 0 false, 1 true. Caching holds because a
   * built message's fields are not reassigned after buildPartial returns it.
   */
  private byte memoizedIsInitialized = -1;
  public final boolean checkAllRequiredSet() {
    final byte isInitialized = memoizedIsInitialized;
    // Once an answer is cached, the sub-message walk below is skipped.
    if (isInitialized != -1) return isInitialized == 1;

    // Only sub-messages whose presence bit is set are checked, each through its own
    // checkAllRequiredSet; the first failure is cached as 0 and returned without checking the
    // rest. The type tag is never checked.
    if (hasMavlink()) {
      if (!getMavlink().checkAllRequiredSet()) {
        memoizedIsInitialized = 0;
        return false;
      }
    }
    if (hasLogin()) {
      if (!getLogin().checkAllRequiredSet()) {
        memoizedIsInitialized = 0;
        return false;
      }
    }
    if (hasSetVehicle()) {
      if (!getSetVehicle().checkAllRequiredSet()) {
        memoizedIsInitialized = 0;
        return false;
      }
    }
    if (hasNote()) {
      if (!getNote().checkAllRequiredSet()) {
        memoizedIsInitialized = 0;
        return false;
      }
    }
    if (hasStartMission()) {
      if (!getStartMission().checkAllRequiredSet()) {
        memoizedIsInitialized = 0;
        return false;
      }
    }
    if (hasStopMission()) {
      if (!getStopMission().checkAllRequiredSet()) {
        memoizedIsInitialized = 0;
        return false;
      }
    }
    if (hasLoginResponse()) {
      if (!getLoginResponse().checkAllRequiredSet()) {
        memoizedIsInitialized = 0;
        return false;
      }
    }
    if (hasShow()) {
      if (!getShow().checkAllRequiredSet()) {
        memoizedIsInitialized = 0;
        return false;
      }
    }
    if (hasMissionResponse()) {
      if (!getMissionResponse().checkAllRequiredSet()) {
        memoizedIsInitialized = 0;
        return false;
      }
    }
    // Reached when every present sub-message passed, including when none is present at all.
    memoizedIsInitialized = 1;
    return true;
  }

  /**
   * Reads one length-prefixed message through PARSER, so repeated calls read consecutive messages
   * from the same stream; following protobuf's parseDelimitedFrom, a stream already at its end
   * yields null.
   */
  public static MessageWrapper parseDelimited(final InputStream input)
      throws InvalidProtocolBufferException {
    return PARSER.parseDelimitedFrom(input);
  }

  private int memoizedSerializedSize = -1;

  /**
   * Each call returns a fresh Builder with every field at its default and no presence bits set.
   */
  public static Builder newBuilder() { return Builder.create(); }

  /**
   * Collects field values and presence bits and turns them into MessageWrapper instances through
   * build or buildPartial; each build copies the current state into a new object, so the builder
   * can be changed and built again.
   */
  public static final class Builder extends
          GeneratedMessage.Builder<Builder>
      implements MessageView {

    /**
     * When the base class flag asks for it, every sub-message gets its SingleFieldBuilder up
     * front, so all later edits go through those builders.
     */
    private Builder() {
      maybeForceBuilderInitialization();
    }

    private void maybeForceBuilderInitialization() {
      if (MessageWrapper.alwaysUseFieldBuilders) {
        getMavlinkFieldBuilder();
        getLoginFieldBuilder();
        getSetVehicleFieldBuilder();
        getNoteFieldBuilder();
        getStartMissionFieldBuilder();
        getStopMissionFieldBuilder();
        getLoginResponseFieldBuilder();
        getShowFieldBuilder();
        getMissionResponseFieldBuilder();
      }
    }

    private static Builder create() {
      return new Builder();
    }

    @Override
    public Builder clone() {
      // Copies by building a partial snapshot and merging it into a new builder; only fields whose
      // presence bit is set carry over, and the copy does not share this builder's field builders.
      return create().mergeFrom(buildPartial());
    }

    public MessageWrapper build() {
      final MessageWrapper result = buildPartial();
      // Throws the exception from newUninitializedMessageException when a present sub-message
      // lacks required fields; the check result also stays cached on the built message.
      if (!result.checkAllRequiredSet())
      {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    public MessageWrapper buildPartial() {
      // The constructor takes over only the unknown fields; every declared field and the presence
      // bits are copied in below.
      final MessageWrapper result = new MessageWrapper(this);
      // Each presence bit is copied to the same position, so builder bits 0x5 give the result 0x5.
      int from_bitField0_ = bitField0_;
      int to_bitField0_ = 0;
      if (((from_bitField0_ & 0x00000001) == 0x00000001))
      {
        to_bitField0_ |= 0x00000001;
      }
      // Copied whether or not its bit is set; only setType changes type_ and it always sets the
      // bit, so an unset tag is MavlinkMsgCode.
      result.type_ = type_;
      if (((from_bitField0_ & 0x00000002) == 0x00000002))
      {
        to_bitField0_ |= 0x00000002;
      }
      // Each sub-message comes from whichever form is active: the plain reference while no field
      // builder exists, otherwise the field builder's build(). The same choice repeats for every
      // sub-message below.
      if (mavlinkBuilder_ == null)
      {
        result.mavlink_ = mavlink_;
      }
      else
      {
        result.mavlink_ = mavlinkBuilder_.build();
      }
      if (((from_bitField0_ & 0x00000004) == 0x00000004))
      {
        to_bitField0_ |= 0x00000004;
      }
      if (loginBuilder_ == null)
      {
        result.login_ = login_;
      }
      else
      {
        result.login_ = loginBuilder_.build();
      }
      if (((from_bitField0_ & 0x00000008) == 0x00000008))
      {
        to_bitField0_ |= 0x00000008;
      }
      if (setVehicleBuilder_ == null)
      {
        result.setVehicle_ = setVehicle_;
      }
      else
      {
        result.setVehicle_ = setVehicleBuilder_.build();
      }
      if (((from_bitField0_ & 0x00000010) == 0x00000010))
      {
        to_bitField0_ |= 0x00000010;
      }
      if (noteBuilder_ == null)
      {
        result.note_ = note_;
      }
      else
      {
        result.note_ = noteBuilder_.build();
      }
      if (((from_bitField0_ & 0x00000020) == 0x00000020))
      {
        to_bitField0_ |= 0x00000020;
      }
      if (startMissionBuilder_ == null)
      {
        result.startMission_ = startMission_;
      }
      else
      {
        result.startMission_ = startMissionBuilder_.build();
      }
      if (((from_bitField0_ & 0x00000040) == 0x00000040))
      {
        to_bitField0_ |= 0x00000040;
      }
      if (stopMissionBuilder_ == null)
      {
        result.stopMission_ = stopMission_;
      }
      else
      {
        result.stopMission_ = stopMissionBuilder_.build();
      }
      if (((from_bitField0_ & 0x00000080) == 0x00000080))
      {
        to_bitField0_ |= 0x00000080;
      }
      if (loginResponseBuilder_ == null)
      {
        result.loginResponse_ = loginResponse_;
      }
      else
      {
        result.loginResponse_ = loginResponseBuilder_.build();
      }
      if (((from_bitField0_ & 0x00000100) == 0x00000100))
      {
        to_bitField0_ |= 0x00000100;
      }
      if (showBuilder_ == null)
      {
        result.show_ = show_;
      }
      else
      {
        result.show_ = showBuilder_.build();
      }
      if (((from_bitField0_ & 0x00000200) == 0x00000200))
      {
        to_bitField0_ |= 0x00000200;
      }
      if (missionResponseBuilder_ == null)
      {
        result.missionResponse_ = missionResponse_;
      }
      else
      {
        result.missionResponse_ = missionResponseBuilder_.build();
      }
      // Presence bits are stored after all fields, so the result's has methods match the builder's
      // at the moment of building.
      result.bitField0_ = to_bitField0_;
      // Marks the builder clean in the base class before the result is handed back.
      onBuilt();
      return result;
    }

    public Builder mergeFrom(final MessageWrapper other) {
      // Reference comparison, so only the shared default instance is skipped outright. A null
      // argument fails with NullPointerException at the first hasType call.
      if (other == MessageWrapper.getDefaultInstance()) return this;
      // The type tag is replaced outright, while each present sub-message is merged into the
      // existing one through its merge method; fields absent in other leave this builder's values
      // untouched.
      if (other.hasType()) {
        setType(other.getType());
      }
      if (other.hasMavlink()) {
        mergeMavlink(other.getMavlink());
      }
      if (other.hasLogin()) {
        mergeLogin(other.getLogin());
      }
      if (other.hasSetVehicle()) {
        mergeVehicleInfo(other.getSetVehicle());
      }
      if (other.hasNote()) {
        mergeNote(other.getNote());
      }
      if (other.hasStartMission()) {
        mergeVehiclePrivacy(other.getStartMission());
      }
      if (other.hasStopMission()) {
        mergeAnnotation(other.getStopMission());
      }
      if (other.hasLoginResponse()) {
        mergeLoginResponse(other.getLoginResponse());
      }
      if (other.hasShow()) {
        mergeAlert(other.getShow());
      }
      if (other.hasMissionResponse()) {
        mergeMissionResponse(other.getMissionResponse());
      }
      // Unknown fields from other are combined with this builder's own after all declared fields.
      this.mergeUnknownFields(other.getUnknownFieldSet());
      return this;
    }


    /**
     * Builder-side presence bits with the same layout as the message's; setters and merge methods
     * set bits and nothing here clears them.
     */
    private int bitField0_;

    private MsgType type_ = MsgType.MavlinkMsgCode;
    public Builder setType(final MsgType value) {
      // A null tag is rejected before the bit is set, so a failed call leaves the builder
      // unchanged.
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000001;
      type_ = value;
      onChanged();
      return this;
    }

    /**
     * Plain reference used until getMavlinkFieldBuilder runs; from then on it is null and the
     * field builder holds the value. Every sub-message field below follows this pattern.
     */
    private PacketData mavlink_ = PacketData.getDefaultInstance();
    private SingleFieldBuilder<
            PacketData, PacketData.Builder, MavlinkOrBuilder> mavlinkBuilder_;
    /**
     * Replaces the value in whichever form is active and marks it present; null is checked here
     * only on the plain path, while the field-builder path hands the value to setMessage.
     */
    public Builder setMavlink(final PacketData value) {
      if (mavlinkBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        mavlink_ = value;
        onChanged();
      } else {
        mavlinkBuilder_.setMessage(value);
      }
      bitField0_ |= 0x00000002;
      return this;
    }
    public Builder mergeMavlink(final PacketData value) {
      if (mavlinkBuilder_ == null) {
        // A present value that is not the shared default instance is combined with the incoming
        // one into a new message; otherwise the incoming object is stored as it is, so merging
        // into an unset field simply takes value. The default test compares references.
        if (((bitField0_ & 0x00000002) == 0x00000002) &&
          mavlink_ != PacketData.getDefaultInstance()) {
          mavlink_ =
            PacketData.newBuilderFrom(mavlink_).mergeFrom(value).buildPartial();
        } else {
          mavlink_ = value;
        }
        onChanged();
      } else {
        // With a field builder active, the merge is handed to it so its nested state stays in
        // step.
        mavlinkBuilder_.mergeFrom(value);
      }
      bitField0_ |= 0x00000002;
      return this;
    }

    private SingleFieldBuilder<
        PacketData, PacketData.Builder, MavlinkOrBuilder>
        getMavlinkFieldBuilder() {
      if (mavlinkBuilder_ == null) {
        // Created lazily, seeded with the current value and linked through getParentForChildren so
        // nested edits reach this builder's change tracking.
        mavlinkBuilder_ = new SingleFieldBuilder<
                PacketData, PacketData.Builder, MavlinkOrBuilder>(
                mavlink_,
                getParentForChildren(),
                isClean());
        // Nulling the plain field leaves the field builder as the only holder of the value, so
        // setMavlink, mergeMavlink and buildPartial all take their field-builder branch from then
        // on; the other field-builder getters below do the same for their fields.
        mavlink_ = null;
      }
      return mavlinkBuilder_;
    }

    private LoginRequest login_ = app.login.proto.LoginRequest.getDefaultInstance();
    private SingleFieldBuilder<
            LoginRequest, LoginRequest.Builder, LoginRequestOrBuilder> loginBuilder_;
    public Builder setLogin(final LoginRequest value) {
      if (loginBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        login_ = value;
        onChanged();
      } else {
        loginBuilder_.setMessage(value);
      }
      bitField0_ |= 0x00000004;
      return this;
    }
    /**
     * Same shape as mergeMavlink, combining a present login value through LoginRequest's builder
     * and buildPartial.
     */
    public Builder mergeLogin(final LoginRequest value) {
      if (loginBuilder_ == null) {
        if (((bitField0_ & 0x00000004) == 0x00000004) &&
          login_ != LoginRequest.getDefaultInstance()) {
          login_ =
            LoginRequest.newBuilderFrom(login_).mergeFrom(value).buildPartial();
        } else {
          login_ = value;
        }
        onChanged();
      } else {
        loginBuilder_.mergeFrom(value);
      }
      bitField0_ |= 0x00000004;
      return this;
    }

    private SingleFieldBuilder<
        LoginRequest, LoginRequest.Builder, LoginRequestOrBuilder>
        getLoginFieldBuilder() {
      if (loginBuilder_ == null) {
        loginBuilder_ = new SingleFieldBuilder<
                LoginRequest, LoginRequest.Builder, LoginRequestOrBuilder>(
                login_,
                getParentForChildren(),
                isClean());
        login_ = null;
      }
      return loginBuilder_;
    }

    private VehicleInfo setVehicle_ = VehicleInfo.getDefaultInstance();
    private SingleFieldBuilder<
            VehicleInfo, VehicleInfo.Builder, VehicleInfoOrBuilder> setVehicleBuilder_;
    public Builder setSetVehicle(final VehicleInfo value) {
      if (setVehicleBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        setVehicle_ = value;
        onChanged();
      } else {
        setVehicleBuilder_.setMessage(value);
      }
      bitField0_ |= 0x00000008;
      return this;
    }
    /**
     * Merges into setVehicle_ despite its name and is what mergeFrom calls for that field;
     * combining goes through VehicleInfo's builderFrom, mergeVehicleInfo and
     * buildPartialVehicleInfo.
     */
    public Builder mergeVehicleInfo(final VehicleInfo value) {
      if (setVehicleBuilder_ == null) {
        if (((bitField0_ & 0x00000008) == 0x00000008) &&
          setVehicle_ != VehicleInfo.getDefaultInstance()) {
          setVehicle_ =
            VehicleInfo.builderFrom(setVehicle_).mergeVehicleInfo(value).buildPartialVehicleInfo();
        } else {
          setVehicle_ = value;
        }
        onChanged();
      } else {
        setVehicleBuilder_.mergeFrom(value);
      }
      bitField0_ |= 0x00000008;
      return this;
    }

    private SingleFieldBuilder<
        VehicleInfo, VehicleInfo.Builder, VehicleInfoOrBuilder>
        getSetVehicleFieldBuilder() {
      if (setVehicleBuilder_ == null) {
        setVehicleBuilder_ = new SingleFieldBuilder<
                VehicleInfo, VehicleInfo.Builder, VehicleInfoOrBuilder>(
                setVehicle_,
                getParentForChildren(),
                isClean());
        setVehicle_ = null;
      }
      return setVehicleBuilder_;
    }

    private NoteMessage note_ = NoteMessage.getDefaultInstance();
    private SingleFieldBuilder<
            NoteMessage, NoteMessage.Builder, NoteMessageOrBuilder> noteBuilder_;
    /**
     * The note field has only this merge method here. The combined value is made with
     * buildPartial(), not build().
     */
    public Builder mergeNote(final NoteMessage value) {
      if (noteBuilder_ == null) {
        if (((bitField0_ & 0x00000010) == 0x00000010) &&
          note_ != NoteMessage.getDefaultInstance()) {
          note_ =
            NoteMessage.newBuilder(note_).mergeFrom(value).buildPartial();
        } else {
          note_ = value;
        }
        onChanged();
      } else {
        noteBuilder_.mergeFrom(value);
      }
      bitField0_ |= 0x00000010;
      return this;
    }

    private SingleFieldBuilder<
        NoteMessage, NoteMessage.Builder, NoteMessageOrBuilder>
        getNoteFieldBuilder() {
      if (noteBuilder_ == null) {
        noteBuilder_ = new SingleFieldBuilder<
                NoteMessage, NoteMessage.Builder, NoteMessageOrBuilder>(
                note_,
                getParentForChildren(),
                isClean());
        note_ = null;
      }
      return noteBuilder_;
    }

    private VehiclePrivacy startMission_ = VehiclePrivacy.getDefaultInstance();
    private SingleFieldBuilder<
            VehiclePrivacy, VehiclePrivacy.Builder, VehiclePrivacyOrBuilder> startMissionBuilder_;
    public Builder setStartMission(final VehiclePrivacy value) {
      if (startMissionBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        startMission_ = value;
        onChanged();
      } else {
        startMissionBuilder_.setMessage(value);
      }
      bitField0_ |= 0x00000020;
      return this;
    }
    /**
     * Merges into startMission_, which holds a VehiclePrivacy; mergeFrom calls it for that field.
     */
    public Builder mergeVehiclePrivacy(final VehiclePrivacy value) {
      if (startMissionBuilder_ == null) {
        if (((bitField0_ & 0x00000020) == 0x00000020) &&
          startMission_ != VehiclePrivacy.getDefaultInstance()) {
          startMission_ =
            VehiclePrivacy.builderFrom(startMission_).mergeVehiclePrivacy(value).buildPartialVehiclePrivacy();
        } else {
          startMission_ = value;
        }
        onChanged();
      } else {
        startMissionBuilder_.mergeFrom(value);
      }
      bitField0_ |= 0x00000020;
      return this;
    }

    private SingleFieldBuilder<
        VehiclePrivacy, VehiclePrivacy.Builder, VehiclePrivacyOrBuilder>
        getStartMissionFieldBuilder() {
      if (startMissionBuilder_ == null) {
        startMissionBuilder_ = new SingleFieldBuilder<
                VehiclePrivacy, VehiclePrivacy.Builder, VehiclePrivacyOrBuilder>(
                startMission_,
                getParentForChildren(),
                isClean());
        startMission_ = null;
      }
      return startMissionBuilder_;
    }

    private Annotation stopMission_ = Annotation.getDefaultInstance();
    private SingleFieldBuilder<
            Annotation, Annotation.Builder, AnnotationOrBuilder> stopMissionBuilder_;
    public Builder setStopMission(final Annotation value) {
      if (stopMissionBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        stopMission_ = value;
        onChanged();
      } else {
        stopMissionBuilder_.setMessage(value);
      }
      bitField0_ |= 0x00000040;
      return this;
    }
    /**
     * Merges into stopMission_, which holds an Annotation; mergeFrom calls it for that field.
     */
    public Builder mergeAnnotation(final Annotation value) {
      if (stopMissionBuilder_ == null) {
        if (((bitField0_ & 0x00000040) == 0x00000040) &&
          stopMission_ != Annotation.getDefaultInstance()) {
          stopMission_ =
            Annotation.builderFrom(stopMission_).mergeAnnotation(value).buildPartialAnnotation();
        } else {
          stopMission_ = value;
        }
        onChanged();
      } else {
        stopMissionBuilder_.mergeFrom(value);
      }
      bitField0_ |= 0x00000040;
      return this;
    }

    private SingleFieldBuilder<
        Annotation, Annotation.Builder, AnnotationOrBuilder>
        getStopMissionFieldBuilder() {
      if (stopMissionBuilder_ == null) {
        stopMissionBuilder_ = new SingleFieldBuilder<
                Annotation, Annotation.Builder, AnnotationOrBuilder>(
                stopMission_,
                getParentForChildren(),
                isClean());
        stopMission_ = null;
      }
      return stopMissionBuilder_;
    }

    private LoginResponse loginResponse_ = LoginResponse.getDefaultInstance();
    private SingleFieldBuilder<
            LoginResponse, LoginResponse.Builder, LoginResponseOrBuilder> loginResponseBuilder_;
    /**
     * Merges into loginResponse_ for mergeFrom, with the same present-and-not-default test as the
     * other merges.
     */
    public Builder mergeLoginResponse(final LoginResponse value) {
      if (loginResponseBuilder_ == null) {
        if (((bitField0_ & 0x00000080) == 0x00000080) &&
          loginResponse_ != LoginResponse.getDefaultInstance()) {
          // The combined value comes from build() here, unlike the buildPartial() used when
          // merging mavlink or login.
          loginResponse_ =
            LoginResponse.newBuilderFrom(loginResponse_).mergeFrom(value).build();
        } else {
          loginResponse_ = value;
        }
        onChanged();
      } else {
        loginResponseBuilder_.mergeFrom(value);
      }
      bitField0_ |= 0x00000080;
      return this;
    }

    private SingleFieldBuilder<
        LoginResponse, LoginResponse.Builder, LoginResponseOrBuilder>
        getLoginResponseFieldBuilder() {
      if (loginResponseBuilder_ == null) {
        loginResponseBuilder_ = new SingleFieldBuilder<
                LoginResponse, LoginResponse.Builder, LoginResponseOrBuilder>(
                loginResponse_,
                getParentForChildren(),
                isClean());
        loginResponse_ = null;
      }
      return loginResponseBuilder_;
    }

    private Alert show_ = Alert.getDefaultInstance();
    private SingleFieldBuilder<
            Alert, Alert.Builder, AlertOrBuilder> showBuilder_;
    /**
     * Merges into show_, which holds an Alert; a present value is combined through Alert's
     * builderFrom, mergeAlert and buildAlert.
     */
    public Builder mergeAlert(final Alert value) {
      if (showBuilder_ == null) {
        if (((bitField0_ & 0x00000100) == 0x00000100) &&
          show_ != Alert.getDefaultInstance()) {
          show_ =
            Alert.builderFrom(show_).mergeAlert(value).buildAlert();
        } else {
          show_ = value;
        }
        onChanged();
      } else {
        showBuilder_.mergeFrom(value);
      }
      bitField0_ |= 0x00000100;
      return this;
    }

    private SingleFieldBuilder<
        Alert, Alert.Builder, AlertOrBuilder>
        getShowFieldBuilder() {
      if (showBuilder_ == null) {
        showBuilder_ = new SingleFieldBuilder<
                Alert, Alert.Builder, AlertOrBuilder>(
                show_,
                getParentForChildren(),
                isClean());
        show_ = null;
      }
      return showBuilder_;
    }

    private MessageEnvelope missionResponse_ = MessageEnvelope.getDefaultInstance();
    private SingleFieldBuilder<
            MessageEnvelope, MessageEnvelope.Builder, MessageEnvelopeOrBuilder> missionResponseBuilder_;
    /**
     * Merges into missionResponse_, a MessageEnvelope, combining a present value through build()
     * as mergeLoginResponse does.
     */
    public Builder mergeMissionResponse(final MessageEnvelope value) {
      if (missionResponseBuilder_ == null) {
        if (((bitField0_ & 0x00000200) == 0x00000200) &&
          missionResponse_ != MessageEnvelope.getDefaultInstance()) {
          missionResponse_ =
            MessageEnvelope.newBuilderFrom(missionResponse_).mergeFrom(value).build();
        } else {
          missionResponse_ = value;
        }
        onChanged();
      } else {
        missionResponseBuilder_.mergeFrom(value);
      }
      bitField0_ |= 0x00000200;
      return this;
    }

    private SingleFieldBuilder<
        MessageEnvelope, MessageEnvelope.Builder, MessageEnvelopeOrBuilder>
        getMissionResponseFieldBuilder() {
      if (missionResponseBuilder_ == null) {
        missionResponseBuilder_ = new SingleFieldBuilder<
                MessageEnvelope, MessageEnvelope.Builder, MessageEnvelopeOrBuilder>(
                missionResponse_,
                getParentForChildren(),
                isClean());
        missionResponse_ = null;
      }
      return missionResponseBuilder_;
    }
  }

  static {
    // Runs after defaultInstance is created at its declaration and fills its fields, so getters on
    // the default instance return default sub-messages and MavlinkMsgCode instead of null.
    defaultInstance.initFields();
  }
}
