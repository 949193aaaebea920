/*
 * Paints a screen's bottom soft-key bar in one of two styles, using fields set elsewhere on the
 * screen, such as leftItems, rightItems, canvas, style and the selection state. With showTitle
 * set, each side gets a panel framed by corner pieces from the cached popup image, with its first
 * label centred in it. While the canvas dialog is shown, those labels are replaced by one fixed
 * label on one side. Without showTitle, the bar draws small boxed labels in the bottom corners of
 * the clip area. A right side with several entries appears either as one collapsed label
 * (selectionMode -1) or as a menu stacked upwards (selectionMode 1).
 */
package com.fenvidex.multiplay.puzzle;

import com.fenvidex.ui.Drawing;
import com.fenvidex.ui.ImageLoader;
import com.fenvidex.ui.Layout;
import com.fenvidex.ui.Screen;
import com.fenvidex.multiplay.midlet.MultiplayMidlet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class PopupCanvas extends Screen {
    /**
     * Does nothing here; a subclass may override it.
     */
    public void onClose() {
    }

    /**
     * Final, so every subclass paints its bar through this one method. Most of its geometry comes
     * from the static Layout fields and the font's metrics.
     */
    public final void drawPopup(Graphics graphics) {
        Image image;
        // The popup image's width is the corner inset. The top strip is filled only between the
        // two corners, from x + width across panelWidth - 2*width. Example: panelWidth 82 and an
        // image 6 wide give a strip 70 wide starting at leftX + 6.
        int width = (image = ImageLoader.getCachedImage(MultiplayMidlet.store.popupImagePath)).getWidth();
        int height = image.getHeight();
        // The left panel is framed only when there are left items and no dialog. Otherwise the
        // whole left area is flattened to the screen style's background.
        if (this.leftItems != null && !canvas.dialog.isShown()) {
            graphics.setColor(MultiplayMidlet.store.backgroundColor);
            graphics.fillRect(Layout.leftX + width, Layout.topY, Layout.panelWidth - (width << 1), height);
            // Fills the panel body from just below the corner band down to the bottom of the
            // canvas.
            graphics.fillRect(Layout.leftX, Layout.topY + height, Layout.panelWidth, this.canvas.getHeight() - (Layout.topY + height));
            Drawing.drawCornersFlagged(graphics, Layout.leftX, Layout.topY, Layout.panelWidth - 1, this.canvas.getHeight() - (Layout.topY + height), true, true, false, false, MultiplayMidlet.store.popupImagePath);
        } else {
            graphics.setColor(this.style.backgroundColor);
            graphics.fillRect(Layout.leftX, Layout.topY, Layout.panelWidth, this.canvas.getHeight() - Layout.topY);
        }
        if (this.rightItems != null) {
            graphics.setColor(MultiplayMidlet.store.backgroundColor);
            graphics.fillRect(Layout.rightX + width, Layout.topY, Layout.panelWidth - (width << 1), height);
            graphics.fillRect(Layout.rightX, Layout.topY + height, Layout.panelWidth, this.canvas.getHeight() - (Layout.topY + height));
            Drawing.drawCornersFlagged(graphics, Layout.rightX, Layout.topY, Layout.panelWidth - 1, this.canvas.getHeight() - (Layout.topY + height), true, true, false, false, MultiplayMidlet.store.popupImagePath);
        }

        if (this.showTitle) {
            // Centres the font vertically in a button of Layout.buttonHeight. Example:
            // buttonHeight 17 and a font 11 high give an offset of 3, so with topY 303 the text
            // starts at y 306.
            int textY = Layout.topY + (Layout.buttonHeight - PopupCanvas.font.getHeight()) / 2;
            if (this.canvas.dialog.isShown()) {
                String first = null;
                String second = null;
                // Only one of the two labels is set. LABEL_SECOND goes on the left while the
                // dialog takes keys outside list mode; otherwise LABEL_NONE goes on the right.
                if (this.canvas.dialog.isKeysActive() && !this.canvas.dialog.listMode) {
                    second = LABEL_SECOND;
                } else {
                    first = PopupCanvas.LABEL_NONE;
                }

                // Both panel areas are flattened first, so item labels from the normal path cannot
                // show through behind the dialog label.
                graphics.setColor(this.style.backgroundColor);
                graphics.fillRect(Layout.leftX, Layout.topY, Layout.panelWidth, this.canvas.getHeight() - Layout.topY);
                graphics.setColor(this.style.backgroundColor);
                graphics.fillRect(Layout.rightX, Layout.topY, Layout.panelWidth, this.canvas.getHeight() - Layout.topY);
                if (first != null) {
                    graphics.setColor(MultiplayMidlet.store.backgroundColor);
                    graphics.fillRect(Layout.rightX + width, Layout.topY, Layout.panelWidth - (width << 1), height);
                    graphics.fillRect(Layout.rightX, Layout.topY + height, Layout.panelWidth, this.canvas.getHeight() - (Layout.topY + height));
                    Drawing.drawCornersFlagged(graphics, Layout.rightX, Layout.topY, Layout.panelWidth - 1, this.canvas.getHeight() - (Layout.topY + height), true, true, false, false, MultiplayMidlet.store.popupImagePath);
                    // Centres the text in the panel. The +1 rounds an odd leftover towards the
                    // right. Example: panelWidth 82 and text 31 wide give (82 - 31 + 1) / 2 = 26.
                    int textX = Layout.rightX + (Layout.panelWidth - PopupCanvas.font.stringWidth(first) + 1) / 2;
                    PopupCanvas.font.drawString(first, graphics, textX, textY);
                }

                if (second != null) {
                    graphics.setColor(MultiplayMidlet.store.backgroundColor);
                    graphics.fillRect(Layout.leftX + width, Layout.topY, Layout.panelWidth - (width << 1), height);
                    graphics.fillRect(Layout.leftX, Layout.topY + height, Layout.panelWidth, this.canvas.getHeight() - (Layout.topY + height));
                    Drawing.drawCornersFlagged(graphics, Layout.leftX, Layout.topY, Layout.panelWidth - 1, this.canvas.getHeight() - (Layout.topY + height), true, true, false, false, MultiplayMidlet.store.popupImagePath);
                    int textX = Layout.leftX + (Layout.panelWidth - PopupCanvas.font.stringWidth(second) + 1) / 2;
                    PopupCanvas.font.drawString(second, graphics, textX, textY);
                }
                // Returns early so the screen's own item labels below are never drawn over the
                // dialog's label.
                return;
            }

            if (this.leftItems != null && !this.canvas.dialog.isShown()) {
                // Only the first entry of each side is shown in this style.
                int textX = Layout.leftX + (Layout.panelWidth - PopupCanvas.font.stringWidth(this.leftItems[0]) + 1) / 2;
                PopupCanvas.font.drawString(this.leftItems[0], graphics, textX, textY);
            }

            if (this.rightItems != null) {
                int textX = Layout.rightX + (Layout.panelWidth - PopupCanvas.font.stringWidth(this.rightItems[0]) + 1) / 2;
                PopupCanvas.font.drawString(this.rightItems[0], graphics, textX, textY);
            }
        } else if (!this.label.equals("1")) {
            if (this.canvas.dialog.isShown()) {
                if (!this.canvas.dialog.isKeysActive()) {
                    // Clips to the stored clip area. Boxes are anchored to its bottom edge, with
                    // text inset 3 px and box height font height + 5.
                    graphics.setClip(0, 0, this.clipWidth, this.clipHeight);
                    graphics.setColor(255, 255, 255);
                    // LABEL_NONE is drawn in the bottom-right corner only while the dialog is
                    // shown and its keys are not active. When the keys are active, nothing is
                    // painted here.
                    graphics.fillRect(this.canvas.getWidth() - (PopupCanvas.font.stringWidth(LABEL_NONE) + 6), this.clipHeight - (PopupCanvas.font.getHeight() + 3), PopupCanvas.font.stringWidth(LABEL_NONE) + 7, PopupCanvas.font.getHeight() + 5);
                    graphics.setColor(0, 0, 0);
                    PopupCanvas.font.drawString(LABEL_NONE, graphics, this.clipWidth - (PopupCanvas.font.stringWidth(LABEL_NONE) + 3), this.clipHeight - PopupCanvas.font.getHeight());
                    graphics.drawRect(this.clipWidth - (PopupCanvas.font.stringWidth(LABEL_NONE) + 6), this.clipHeight - (PopupCanvas.font.getHeight() + 3), PopupCanvas.font.stringWidth(LABEL_NONE) + 7, PopupCanvas.font.getHeight() + 5);
                }
            } else {
                this.drawn = false;
                // Menu rows use the same height as a single label box, so the collapsed label and
                // the bottom menu row line up.
                int rowHeight = PopupCanvas.font.getHeight() + 5;
                graphics.setClip(0, 0, this.clipWidth, this.clipHeight);
                // The left side is drawn only for exactly one entry and never opens as a menu.
                if (this.leftItems != null && this.leftItems.length == 1) {
                    graphics.setColor(255, 255, 255);
                    graphics.fillRect(0, this.clipHeight - (PopupCanvas.font.getHeight() + 3), PopupCanvas.font.stringWidth(this.leftItems[0]) + 7, PopupCanvas.font.getHeight() + 5);
                    graphics.setColor(0, 0, 0);
                    PopupCanvas.font.drawString(this.leftItems[0], graphics, 3, this.clipHeight - PopupCanvas.font.getHeight());
                    // The outline starts at x -1, outside the clip, so the box shows no left
                    // border against the screen edge.
                    graphics.drawRect(-1, this.clipHeight - (PopupCanvas.font.getHeight() + 3), PopupCanvas.font.stringWidth(this.leftItems[0]) + 7, PopupCanvas.font.getHeight() + 5);
                }

                if (this.rightItems != null) {
                    if (this.rightItems.length == 1) {
                        graphics.setColor(255, 255, 255);
                        graphics.fillRect(this.canvas.getWidth() - (PopupCanvas.font.stringWidth(this.rightItems[0]) + 6), this.clipHeight - (PopupCanvas.font.getHeight() + 3), PopupCanvas.font.stringWidth(this.rightItems[0]) + 7, PopupCanvas.font.getHeight() + 5);
                        graphics.setColor(0, 0, 0);
                        PopupCanvas.font.drawString(this.rightItems[0], graphics, this.clipWidth - (PopupCanvas.font.stringWidth(this.rightItems[0]) + 3), this.clipHeight - PopupCanvas.font.getHeight());
                        graphics.drawRect(this.clipWidth - (PopupCanvas.font.stringWidth(this.rightItems[0]) + 6), this.clipHeight - (PopupCanvas.font.getHeight() + 3), PopupCanvas.font.stringWidth(this.rightItems[0]) + 7, PopupCanvas.font.getHeight() + 5);
                    } else if (this.selectionMode == -1) {
                        if (this.rightItems[0] == PopupCanvas.LABEL_NONE) {
                            this.rightItems[0] = PopupCanvas.LABEL_DEFAULT;
                        }

                        graphics.setColor(255, 255, 255);
                        graphics.fillRect(this.clipWidth - (PopupCanvas.font.stringWidth(this.rightItems[0]) + 6), this.clipHeight - (PopupCanvas.font.getHeight() + 3), PopupCanvas.font.stringWidth(this.rightItems[0]) + 7, PopupCanvas.font.getHeight() + 5);
                        graphics.setColor(0, 0, 0);
                        PopupCanvas.font.drawString(this.rightItems[0], graphics, this.clipWidth - (PopupCanvas.font.stringWidth(this.rightItems[0]) + 3), this.clipHeight - PopupCanvas.font.getHeight());
                        graphics.drawRect(this.canvas.getWidth() - (PopupCanvas.font.stringWidth(this.rightItems[0]) + 6), this.clipHeight - (PopupCanvas.font.getHeight() + 3), PopupCanvas.font.stringWidth(this.rightItems[0]) + 7, PopupCanvas.font.getHeight() + 5);
                    } else if (this.selectionMode == 1) {
                        // width of the open menu: widest entry plus padding
                        this.labelWidth = -1;

                        // Finds the widest entry. The starting value of -1 means the first entry
                        // always sets it.
                        for (int index = 0; index < this.rightItems.length; ++index) {
                            if (this.labelWidth < PopupCanvas.font.stringWidth(this.rightItems[index])) {
                                this.labelWidth = PopupCanvas.font.stringWidth(this.rightItems[index]);
                            }
                        }

                        this.labelWidth += 6;
                        // The menu is never narrower than LABEL_DEFAULT plus padding. Example: a
                        // widest entry of 40 gives 46, but if LABEL_DEFAULT is 50 wide the menu
                        // becomes 56.
                        if (this.labelWidth < PopupCanvas.font.stringWidth(LABEL_DEFAULT) + 6) {
                            this.labelWidth = PopupCanvas.font.stringWidth(LABEL_DEFAULT) + 6;
                        }

                        // entries are stacked upwards from the bottom edge
                        for (int row = 1; row <= this.rightItems.length; ++row) {
                            // Rows are numbered from 1 at the bottom, so row 1 matches
                            // selectedIndex 0. Example: a font 11 high gives rowHeight 16, and row
                            // 3 starts at clipHeight - 48.
                            if (this.selectedIndex + 1 == row) {
                                graphics.setColor(255, 120, 120);
                            } else {
                                graphics.setColor(255, 255, 255);
                            }

                            graphics.fillRect(this.clipWidth - this.labelWidth, this.clipHeight - rowHeight * row, this.labelWidth, rowHeight);
                            graphics.setColor(0, 0, 0);
                            // Reverses the collapsed-state swap: an entry holding the
                            // LABEL_DEFAULT object is put back to LABEL_NONE while the menu is
                            // open.
                            if (this.rightItems[row - 1] == LABEL_DEFAULT) {
                                this.rightItems[row - 1] = LABEL_NONE;
                            }

                            // Text sits 3 px in from the menu's left edge and 3 px below the row
                            // top.
                            PopupCanvas.font.drawString(this.rightItems[row - 1], graphics, this.clipWidth - (this.labelWidth - 3), this.clipHeight - rowHeight * row + 3);
                            graphics.drawRect(this.clipWidth - this.labelWidth, this.clipHeight - rowHeight * row, this.labelWidth, PopupCanvas.font.getHeight() + 5);
                        }
                    }
                }
            }

        }
    }
}
