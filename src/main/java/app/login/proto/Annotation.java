/*
 * Holds an immutable annotation made of free-form notes and a required keep flag. It is built
 * through AnnotationBuilder, which tracks set fields in a bit mask. buildAnnotation runs
 * buildPartialAnnotation and throws if keep was never set, while the partial build returns the
 * result either way. The shared default instance holds empty notes and keep false with no bits
 * set, and merging it does nothing.
 */
package app.login.proto;

import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

public final class Annotation extends GeneratedMessage implements AnnotationOrBuilder {

    public static Parser<Annotation> PARSER = new AnnotationParser();

    private static final Annotation defaultInstance;

    static {
        // The fields stay unset until initFields runs, so the default instance must be initialized
        // right after it is created.
        defaultInstance = new Annotation(true);
        defaultInstance.initFields();
    }

    /**
     * Presence bits: 1 for notes, 2 for keep.
     */
    private int  bitField0_;
    /**
     * Memo for isInitialized: -1 means unknown, 0 means false and 1 means true.
     */
    private byte memoizedIsInitialized  = -1;
    private int  memoizedSerializedSize = -1;
    private boolean keep_;
    /**
     * Typed Object and copied as is between the builder and the message.
     */
    private Object  notes_;
    private final UnknownFieldSet unknownFields;

    private Annotation(GeneratedMessage.Builder<?> builder) {
        super(builder);
        this.unknownFields = builder.getUnknownFields();
    }

    private Annotation(boolean noInit) {
        this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    /**
     * Only the prototype's set fields reach the new builder, because mergeAnnotation checks each
     * presence bit.
     */
    public static AnnotationBuilder builderFrom(Annotation prototype) {
        return Annotation.newBuilder()
                .mergeAnnotation(prototype);
    }

    public static Annotation getDefaultInstance() {
        return Annotation.defaultInstance;
    }

    public static AnnotationBuilder newBuilder() {
        return AnnotationBuilder.create();
    }

    private void initFields() {
        this.notes_ = "";
        this.keep_ = false;
    }

    /**
     * Returns false both when keep is unset and when it was set to false; hasKeep tells the two
     * apart.
     */
    public boolean getKeep() {
        return this.keep_;
    }

    public final UnknownFieldSet getUnknownFieldSet() {
        return this.unknownFields;
    }

    public boolean hasKeep() {
        return (this.bitField0_ & 2) == 2;
    }

    public boolean hasNotes() {
        return (this.bitField0_ & 1) == 1;
    }

    /**
     * Keep is the only required field, so a message with notes but no keep fails. The result is
     * stored after the first call.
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
     * Mutable counterpart of Annotation; keep starts false and notes starts empty, matching
     * initFields.
     */
    public static final class AnnotationBuilder extends GeneratedMessage.Builder<AnnotationBuilder> implements AnnotationOrBuilder {
        private int     bitField0_;
        private boolean keep_;
        private Object  notes_ = "";

        private AnnotationBuilder() {
            maybeForceBuilders();
        }

        private static AnnotationBuilder create() {
            return new AnnotationBuilder();
        }

        private void maybeForceBuilders() {
            boolean forceBuilders = Annotation.alwaysUseFieldBuilders;
        }

        /**
         * Example: merging a message with notes set and keep unset copies notes and sets bit 1,
         * leaving this builder's keep value and bit as they were.
         */
        public AnnotationBuilder mergeAnnotation(Annotation other) {
            if (other == Annotation.getDefaultInstance()) {
                return this;
            }
            if (other.hasNotes()) {
                this.bitField0_ |= 1;
                this.notes_ = other.notes_;
                onChanged();
            }
            if (other.hasKeep()) {
                setKeep(other.getKeep());
            }
            mergeUnknownFields(other.getUnknownFieldSet());
            return this;
        }

        /**
         * Setting false still turns on bit 2, so the field counts as present and satisfies
         * isInitialized.
         */
        public AnnotationBuilder setKeep(boolean value) {
            this.bitField0_ |= 2;
            this.keep_ = value;
            onChanged();
            return this;
        }

        /**
         * Throws the library's UninitializedMessageException when keep was never set, for example
         * on a builder with only bit 1 set.
         */
        public Annotation buildAnnotation() {
            Annotation result = buildPartialAnnotation();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        /**
         * Copies both values whatever their bits and copies only the set bits, so the result
         * mirrors the builder's presence state.
         */
        public Annotation buildPartialAnnotation() {
            Annotation result = new Annotation(this);
            int from_bitField0_ = this.bitField0_;
            int to_bitField0_ = 0;
            if ((from_bitField0_ & 1) == 1) {
                to_bitField0_ |= 1;
            }
            result.notes_ = this.notes_;
            if ((from_bitField0_ & 2) == 2) {
                to_bitField0_ |= 2;
            }
            result.keep_ = this.keep_;
            result.bitField0_ = to_bitField0_;
            onBuilt();
            return result;
        }

        @Override
        public AnnotationBuilder clone() {
            // Uses the partial build, so cloning a builder that lacks keep does not throw.
            return create().mergeAnnotation(buildPartialAnnotation());
        }
    }
}
