/*
 * Plain stand-in for the VGJ graph library's TreeAlgorithm: Preface only constructs one.
 */
package EDU.auburn.VGJ.algorithm.tree;

public class TreeAlgorithm {

    public TreeAlgorithm(char direction) {
        direction_ = direction;
    }

    private char direction_;
}
