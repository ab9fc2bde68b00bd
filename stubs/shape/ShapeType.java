// Stand-in for the showcase overlay library's shape kinds.
package shape;

public enum ShapeType {
    CIRCLE, RECTANGLE
}
