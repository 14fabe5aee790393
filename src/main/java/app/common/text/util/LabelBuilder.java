package app.common.text.util;

/**
 * Builds a label from a prefix and the parts appended to it.
 */
public class LabelBuilder {
    private final StringBuilder builder;

    private LabelBuilder(String prefix) {
        builder = new StringBuilder(prefix);
    }

    /**
     * The constructor is private, so this is the only way to start. append returns this so calls
     * can chain.
     */
    public static LabelBuilder newBuilder(String prefix) {
        return new LabelBuilder(prefix);
    }

    public LabelBuilder append(String part) {
        builder.append(part);
        return this;
    }

    @Override
    public String toString() {
        return builder.toString();
    }
}
