package drawables

/** The name these callers use for shapes.ShapeFactory (written once there). */
typealias ShapeFactory = shapes.ShapeFactory
