package common.b;

import fcFactory.Memory;

/**
 * Copies the patches of one memory into another.
 */
public class MemoryCopyEdit extends ElementEdit {
    private final Memory from;
    private final Memory to;

    public MemoryCopyEdit(Memory from, Memory to) {
        this.from = from;
        this.to = to;
        owner = to;
        name = "copy Memory";
    }

    /**
     * Puts a copy of each patch of the source into the same place of the target, which gains the
     * places it lacks.
     */
    @Override
    public void redo() {
        for (int i = 0; i < from.getChildCount(); i++)
            if (i < to.getChildCount())
                to.setPatch(from.getPatch(i).copy(), i);
            else
                to.addChild(from.getPatch(i).copy());
        to.update();
        to.getTarget().rangeChanged(to.getChild(0), to.getChild(to.getChildCount() - 1));
    }
}
