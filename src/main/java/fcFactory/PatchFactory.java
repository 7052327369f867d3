package fcFactory;

import common.model.Node;

/**
 * What gives a patch table its list of patches.
 */
public interface PatchFactory
{
    Node getPatches();
}
