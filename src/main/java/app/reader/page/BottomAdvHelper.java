package app.reader.page;

/** The ad below the reader's setting menu; the menu holds it while it is open. */
public class BottomAdvHelper {
}
