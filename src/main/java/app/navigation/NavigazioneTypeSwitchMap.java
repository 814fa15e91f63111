package app.navigation;

import app.model.ContentCategory;

// Ordinal lookup table used by switch statements over ContentCategory.
public abstract class NavigazioneTypeSwitchMap
{
    public static final int[] $SwitchMap$content$ContentCategory;

    static
    {
        int[] mapping = new int[ContentCategory.values().length];
        try {
            // Only ordinal 4 maps to case 1; every other category stays 0 and matches no case.
            mapping[4] = 1;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$content$ContentCategory = mapping;
    }
}
