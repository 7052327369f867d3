/*
 * Draws drag-and-drop feedback straight onto a JTable or JTree: a half-transparent image of a
 * label follows the cursor, and a red line (insert) or red box (drop onto rows) marks the target.
 * All state is static, so the class tracks one drag at a time. startDrag or startDragRows records
 * the data, target and row count. createDragLabel builds the label and renders its image, and
 * setRowHeight can resize it. Each mouse move then calls tableDropIndicator or treeDropIndicator,
 * which work out the bounds and hand them to paintIndicator. repaintDirty wipes the last frame.
 */
package common;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.Transferable;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.tree.TreePath;

import common.model.DragTarget;

public class DragFeedback {
	private static Transferable transferable = null;
	private static DragTarget dropTarget = null;

	private static BufferedImage dragImage;
	private static Rectangle labelBounds;
	/**
	 * Row passed to createDragLabel; both indicator methods compare each targetRow with it, and a
	 * larger targetRow puts the insert line at the bottom of the row instead of the top.
	 */
	private static int dropRow;
	private static boolean active = false;

	private static JLabel dragLabel;
	private static int indicatorThickness = 2;
	private static Point dragOffset = new Point();
	private static TreePath pathUnderCursor = null;

	private static Rectangle2D fillRect = new Rectangle2D.Float();
	private static Rectangle2D topEdge = new Rectangle2D.Float();
	private static Rectangle2D bottomEdge = new Rectangle2D.Float();
	private static Rectangle2D leftEdge = new Rectangle2D.Float();
	private static Rectangle2D rightEdge = new Rectangle2D.Float();
	/**
	 * Area painted over in the last frame. The next paintIndicator or repaintDirty repaints it to
	 * erase that frame. It starts empty, so the first erase repaints nothing.
	 */
	private static Rectangle2D dirtyRegion = new Rectangle2D.Float();

	private static Point lastPoint = new Point();
	/**
	 * Number of dragged rows: 1 after startDrag, numOfRows after startDragRows, 0 before any drag.
	 * It scales the label height and the drop-onto box height.
	 */
	private static int rowCount = 0;

	private static Color highlightColor = new Color(Color.red.getRed(), Color.red.getGreen(), Color.red.getBlue(), 255);

	public static void deactivate() {
		active = false;
	}

	public static void createDragLabel(String content, int targetRow, int height) {
		dragLabel = new JLabel(content);
		dragLabel.setHorizontalAlignment(SwingConstants.CENTER);
		FontMetrics fm = dragLabel.getFontMetrics(dragLabel.getFont());
		// Adds 40 pixels of padding to the text width, so text 60 pixels wide gives a label 100
		// pixels wide.
		dragLabel.setSize(fm.stringWidth(dragLabel.getText()) + 40, height);

		labelBounds = new Rectangle();
		labelBounds.width = dragLabel.getWidth();
		labelBounds.height = dragLabel.getHeight();

		dropRow = targetRow;
		renderDragImage();
	}

	private static void renderDragImage() {

		dragOffset.setLocation(0, 0);

		dragImage = new BufferedImage((int)labelBounds.getWidth(), (int)labelBounds.getHeight(), BufferedImage.TYPE_INT_ARGB_PRE);

		Graphics2D g = dragImage.createGraphics();

		int x = 0;

		// SRC at 0.5 draws the label half transparent; the DST_OVER fill that follows then puts
		// light gray only behind it, starting after the icon if there is one.
		g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC, 0.5f));
		dragLabel.paint(g);
		Icon icon = dragLabel.getIcon();
		if (icon != null)
			x += (icon.getIconWidth() + dragLabel.getIconTextGap());

		g.setComposite(AlphaComposite.getInstance(AlphaComposite.DST_OVER, 0.5f));
		g.setPaint(Color.lightGray);
		g.fillRect(x, 0, (int)labelBounds.getWidth(), dragImage.getHeight());
		g.dispose();
	}

	public static Transferable getTransferable() {
		return transferable;
	}

	public static TreePath getPath() {
		return pathUnderCursor;
	}

	public static Point getLastPoint() {
		return lastPoint;
	}

	public static boolean isActive() {
		return active;
	}

	public static boolean isTarget(DragTarget target) {
		// Compares by identity, not with equals.
		if (dropTarget == target)
			return true;
		else
			return false;
	}

	/**
	 * The bounds are used only for the outline box and for snapping the image vertically.
	 */
	private static void paintIndicator(JComponent target, Point pt, Rectangle bounds, int indicatorY, boolean acceptable, boolean isDragActionInsert, boolean showIndicator) {
		// The image is drawn on the component's own Graphics, outside its normal paint, so each
		// frame must be erased by hand.
		Graphics2D g = (Graphics2D)target.getGraphics();
		target.paintImmediately(dirtyRegion.getBounds());

		// When the drop is acceptable, the image snaps to the top of the target bounds but still
		// follows the cursor sideways. Otherwise it follows the cursor in both directions.
		if (acceptable)
			dirtyRegion.setRect(pt.x - dragOffset.x, bounds.getY(), dragImage.getWidth(), dragImage.getHeight());
		else
			dirtyRegion.setRect(pt.x - dragOffset.x, pt.y - dragOffset.y, dragImage.getWidth(), dragImage.getHeight());

		g.drawImage(dragImage, AffineTransform.getTranslateInstance(dirtyRegion.getX(), dirtyRegion.getY()), null);

		if (acceptable && showIndicator) {
			if (isDragActionInsert) {
				fillRect.setRect(0, indicatorY, target.getWidth(), indicatorThickness);
				g.setColor(highlightColor);
				g.fill(fillRect);
				// The indicator shapes are added to dirtyRegion so the next erase clears them
				// along with the image.
				dirtyRegion = dirtyRegion.createUnion(fillRect);
			} else {
				g.setColor(highlightColor);
				topEdge.setRect(bounds.x, bounds.y, bounds.width, indicatorThickness);
				bottomEdge.setRect(bounds.x, bounds.y + bounds.height - indicatorThickness, bounds.width, indicatorThickness);
				leftEdge.setRect(bounds.x, bounds.y, indicatorThickness, bounds.height - indicatorThickness);
				rightEdge.setRect(bounds.x + bounds.width, bounds.y, indicatorThickness, bounds.height);
				g.fill(topEdge);
				g.fill(bottomEdge);
				g.fill(leftEdge);
				g.fill(rightEdge);
				dirtyRegion = dirtyRegion.createUnion(topEdge);
				dirtyRegion.add(bottomEdge);
				dirtyRegion.add(leftEdge);
				dirtyRegion.add(rightEdge);
			}
		}
		g.dispose();
	}

	public static void tableDropIndicator(Point pt, JTable table, int targetRow, boolean acceptable, boolean isDragActionInsert, boolean isCursorInUpperHalf) {
		int indicatorRow = 0;
		int indicatorY = 0;
		int indLen = 0;
		Rectangle cell;

		// Java 1.6 and later need an extra offset for the indicator
		float jdkversion = Float.valueOf(System.getProperties().getProperty("java.specification.version")).floatValue();
		// Versions reported as "9", "11" and the like parse as whole numbers above 1.6, so they
		// get the offset too.
		if (jdkversion >= 1.6)
			indLen = 1;
		indicatorRow = table.rowAtPoint(pt);
		cell = table.getCellRect(indicatorRow, 0, false);
		// Widens the first cell to the summed width of every column, so the box spans the whole
		// row.
		for (int i = 1; i < table.getColumnCount(); i++)
			cell.width += table.getCellRect(indicatorRow, i, false).width;

		if (isDragActionInsert) {
			// Dragging down, with a cell at y=40 and height 20, puts the line at 40+20-2+2=60.
			// Dragging up puts it at 40-2=38.
			if (targetRow > dropRow) {
				indicatorY = cell.y + cell.height - indicatorThickness;
				indicatorY += indLen << 1;
				if (isCursorInUpperHalf)
					cell.y += cell.height;
			} else {
				indicatorY = cell.y;
				indicatorY -= indLen << 1;
			}
		} else {
			// Drop-onto box: with 20-pixel rows and three dragged rows, the height is 21*3=63,
			// plus 5, giving 68, and the box starts 3 pixels higher.
			cell.y -= indLen * 3;
			cell.height = (cell.height + 1) * rowCount;
			if (indLen != 0)
				cell.height += 5;
		}
		lastPoint = pt;

		paintIndicator(table, pt, cell, indicatorY, acceptable, isDragActionInsert, true);
	}

	public static void treeDropIndicator(Point pt, JTree tree, int targetRow, boolean acceptable, boolean isDragActionInsert, boolean isCursorInUpperHalf) {
		int indicatorY = 0;
		int indLen = 0;
		// Java 1.6 and later need an extra offset for the indicator
		float jdkversion = Float.valueOf(System.getProperties().getProperty("java.specification.version")).floatValue();
		if (jdkversion >= 1.6)
			indLen = 1;

		TreePath path;
		int row;
		Rectangle pathBounds;
		path = tree.getClosestPathForLocation(pt.x, pt.y);
		row = tree.getClosestRowForLocation(pt.x, pt.y);
		pathBounds = tree.getPathBounds(path);

		// Widens the bounds to the widest of the dragged rows, counting from the closest row; rows
		// past the end return null and are skipped.
		for (int i = 0; i < rowCount; i++) {
			TreePath nextRow = tree.getPathForRow(row + i);
			if (nextRow != null)
				if (tree.getPathBounds(nextRow).width > pathBounds.width)
					pathBounds.width = tree.getPathBounds(nextRow).width;
		}

		if (isDragActionInsert) {
			if (targetRow > dropRow) {
				indicatorY = pathBounds.y + (int)pathBounds.getHeight();
				if (isCursorInUpperHalf)
					pathBounds.y += pathBounds.height;
			} else {
				indicatorY = pathBounds.y;
				indicatorY -= indLen << 1;
			}
		}

		else {
			// With 18-pixel rows and rowCount 2, the box is 36+4=40 high and moves 2 up and 3
			// left.
			pathBounds.y -= indLen << 1;
			pathBounds.x -= indLen * 3;
			pathBounds.height = rowCount * pathBounds.height;
			pathBounds.height += indLen << 2;
			pathBounds.width += indLen * 3;
		}
		lastPoint = pt;
		// Unlike the closest path above, this is null when the point is not over any node.
		pathUnderCursor = tree.getPathForLocation(pt.x, pt.y);
		paintIndicator(tree, pt, pathBounds, indicatorY, acceptable, isDragActionInsert, true);
	}

	public static void repaintDirty(JComponent target) {
		target.paintImmediately(dirtyRegion.getBounds());
	}

	public static void setRowHeight(int rowHeight) {
		// Call createDragLabel first, because dragLabel is still null before it. If rowCount is 0,
		// the height becomes 0, which BufferedImage rejects.
		dragLabel.setSize(dragLabel.getWidth(), rowHeight * rowCount);
		labelBounds.height = rowHeight * rowCount;
		renderDragImage();
	}

	public static void startDrag(Transferable source, DragTarget dropCollection) {
		// These checks run only when assertions are enabled.
		assert dropCollection != null;
		assert source != null;

		transferable = source;
		dropTarget = dropCollection;
		rowCount = 1;
	}

	public static void startDragRows(Transferable source, DragTarget dropCollection, int numOfRows) {
		assert dropCollection != null;
		assert source != null;

		transferable = source;
		dropTarget = dropCollection;
		rowCount = numOfRows;
	}

	public static void onDragEnd(Transferable dragData, DragTarget dropTarget) {}

	public static void activate() {
		active = true;
	}
}
