package host;

/**
 * A view whose layout follows the width it is given (the screen's, or a fold's half).
 */
public interface WidthListener {
    void updateWidth(int width);
}
