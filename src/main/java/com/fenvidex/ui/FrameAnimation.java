package com.fenvidex.ui;

/**
 * A handy base class for widgets with a steady framerate.
 *
 */
public abstract class FrameAnimation extends Widget {

    private int[] normalFrames;

    private int[] alternateFrames;

    private int[] currentFrames;

    private int frameIndex;

    private long frameDelay;

    private long lastFrameTime = 0;

    private boolean running = true;

    private boolean paused = false;

    /**
     * Construct a frame animation with the given frames and delay (in milliseconds).
     */
    public FrameAnimation(int[] normalFrames, int[] alternateFrames, long frameDelay) {
        running = true;
        
        setFrames(normalFrames, alternateFrames);
        this.frameDelay = frameDelay;
    }

    /**
     * Animation is updated at a regular rate defined by the frame rate.
     */
    public final boolean update() {
        // Frames advance only while the animation is running, the widget is focused or
        // highlighted, and more than frameDelay milliseconds have passed since the last step.
        if (running && (isFocused() || isHighlighted()) &&
                        (System.currentTimeMillis() - lastFrameTime) > frameDelay) {

            // Set the next frame in the sequence to be shown when the widget is next painted.
            if (frameIndex + 1 >= currentFrames.length) {
                frameIndex = 0;
            } else {
                frameIndex++;
            }
            
            // The time is taken after the step, so a late update does not make frames catch up.
            lastFrameTime = System.currentTimeMillis();
            setDirty(true);
            return true;
        }
        return false;
    }

    /**
     * Dynamically set the frames that can be used by the animation.
     */
    public final void setFrames(int[] normalFrames, int[] alternateFrames) {
        this.normalFrames = normalFrames;
        this.alternateFrames = alternateFrames;
        if (isHighlighted()) {
            currentFrames = alternateFrames;
        } else {
            currentFrames = normalFrames;
        }
        // The index is reset because the new strip may be shorter than the old index.
        frameIndex = 0;
    }

    /**
     * Get the current frame from the currently selected strip.
     */
    public final int getCurrentFrame() {
        return currentFrames[frameIndex];
    }

    /**
     * @see com.fenvidex.ui.Widget#setFocused(boolean)
     */
    public void setFocused(boolean alternate) {
        // Setting the state it already has does nothing, so the animation is not restarted from
        // frame 0.
        if (alternate == isHighlighted()) return;
        super.setFocused(alternate);
        if (alternate) {
            currentFrames = alternateFrames;
        } else {
            currentFrames = normalFrames;
        }
        setDirty(true);
        // Switching strips always restarts the animation at the first frame.
        frameIndex = 0;
    }

    /**
     * @see com.fenvidex.ui.Widget#setSelectedState(boolean)
     */
    public void setSelectedState(boolean selectedState) {
        super.setSelectedState(selectedState);
        if (selectedState) {
            currentFrames = alternateFrames;
        } else {
            currentFrames = normalFrames;
        }
        frameIndex = 0;
    }

    /**
     * Set whether the animation is running.
     */
    public final void setRunning(boolean newState) {
        running = newState;
    }
}
