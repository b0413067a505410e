/*
 * Measures, hit-tests and transforms Android Path objects. Most methods compute the path's exact
 * bounds, build a Matrix from them and apply it with path.transform. The transform methods
 * therefore change the passed path in place, and later bounds reflect earlier calls. Rotation and
 * scaling pivot on the bounds' center by default, and the Around variants take an explicit pivot.
 */
package app.svgpath

import android.graphics.Matrix
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Region
import com.richpath.pathparser.PathDataNode

object PathTransformer {
    fun getWidth(path: Path): Float {
        val bounds = RectF()
        path.computeBounds(bounds, true)
        return bounds.width()
    }

    fun getHeight(path: Path): Float {
        val bounds = RectF()
        path.computeBounds(bounds, true)
        return bounds.height()
    }

    /**
     * Fills a Region from the path, clipped to its bounds truncated to ints. It then tests the
     * point and its four diagonal neighbours 10 px away. A touch at (50,50) also checks (60,60),
     * (60,40), (40,40) and (40,60), so taps just off a thin shape still hit.
     */
    fun containsPoint(path: Path, x: Float, y: Float): Boolean {
        val bounds = RectF()
        path.computeBounds(bounds, true)
        val region = Region()
        region.setPath(
            path,
            Region(
                bounds.left.toInt(),
                bounds.top.toInt(), bounds.right.toInt(), bounds.bottom.toInt()
            )
        )
        val clickThreshold = 10
        return region.contains(x.toInt(), y.toInt()) ||
                region.contains(x.toInt() + clickThreshold, y.toInt() + clickThreshold) ||
                region.contains(
                    x.toInt() + clickThreshold, y.toInt() - clickThreshold
                ) ||
                region.contains(
                    x.toInt() - clickThreshold, y.toInt() - clickThreshold
                ) ||
                region.contains(x.toInt() - clickThreshold, y.toInt() + clickThreshold)
    }

    /**
     * Maps the bounds onto a rect with the same top, left and width but the new height, using
     * FILL. Only y is scaled and the top edge stays put. For example, a path 100 tall resized to
     * 50 gets a y scale of 0.5.
     */
    fun resizeHeight(path: Path, height: Float) {
        val bounds = RectF()
        path.computeBounds(bounds, true)
        val matrix = Matrix()
        matrix.setRectToRect(
            bounds,
            RectF(
                bounds.left, bounds.top, bounds.right,
                bounds.top + height
            ),
            Matrix.ScaleToFit.FILL
        )
        path.transform(matrix)
    }

    /**
     * Same as resizeHeight but on the x axis. The left edge stays fixed while the width becomes
     * the given value.
     */
    fun resizeWidth(path: Path, width: Float) {
        val bounds = RectF()
        path.computeBounds(bounds, true)
        val matrix = Matrix()
        matrix.setRectToRect(
            bounds,
            RectF(
                bounds.left, bounds.top, bounds.left + width,
                bounds.bottom
            ),
            Matrix.ScaleToFit.FILL
        )
        path.transform(matrix)
    }

    fun rotate(path: Path, degree: Float) {
        val bounds = RectF()
        path.computeBounds(bounds, true)
        rotateAround(path, degree, bounds.centerX(), bounds.centerY())
    }

    fun rotateAround(path: Path, degrees: Float, pivotX: Float, pivotY: Float) {
        val matrix = Matrix()
        matrix.setRotate(degrees, pivotX, pivotY)
        path.transform(matrix)
    }

    fun scaleX(path: Path, xScale: Float) {
        val bounds = RectF()
        path.computeBounds(bounds, true)
        scaleXAround(path, xScale, bounds.centerX(), bounds.centerY())
    }

    fun scaleXAround(path: Path, xScale: Float, pivotX: Float, pivotY: Float) {
        val matrix = Matrix()
        matrix.setScale(xScale, 1f, pivotX, pivotY)
        path.transform(matrix)
    }

    fun scaleY(path: Path, yScale: Float) {
        val bounds = RectF()
        path.computeBounds(bounds, true)
        scaleYAround(path, yScale, bounds.centerX(), bounds.centerY())
    }

    fun scaleYAround(path: Path, yScale: Float, pivotX: Float, pivotY: Float) {
        val matrix = Matrix()
        matrix.setScale(1f, yScale, pivotX, pivotY)
        path.transform(matrix)
    }

    fun translateX(path: Path, translateX: Float) {
        val matrix = Matrix()
        // On a fresh identity matrix, postTranslate gives the same pure translation as
        // setTranslate in translateY.
        matrix.postTranslate(translateX, 0f)
        path.transform(matrix)
    }

    fun translateY(path: Path, translateY: Float) {
        val matrix = Matrix()
        matrix.setTranslate(0f, translateY)
        path.transform(matrix)
    }

    fun setPathData(path: Path, pathDataNodes: Array<PathDataNode>) {
        // The path is reset first so the nodes replace its contents rather than being appended.
        path.reset()
        PathDataNode.nodesToPath(pathDataNodes, path)
    }
}
