package peltefen.a3dwatereffects;

/**
 * Static state shared across screens; null until the first successful save.
 */
public class Public_Variables {

    // The saved picture's path, which ShareActivity shows and shares.
    public static String urlForShareImage;
}
