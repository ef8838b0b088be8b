/*
 * Looks values up and inserts them by walking from the root and subtracting each node's key before
 * descending into a child. put rebuilds only the nodes on the search path and shares every
 * untouched subtree. replaceChildren sends changed children through balance, which rotates when
 * one side holds at least five times as many nodes as the other. Empty nodes have size 0 and null
 * children, and they end both recursions.
 */
package com.zaldator.m18mobile;

/**
 * An immutable weight balanced tree keyed by long.
 * Each node stores its key relative to the key of its parent.
 */
public final class AvlTreeNode<V> {
    /**
     * Shared empty sentinel. get, put and withKey test size before touching its null children.
     */
    public static final AvlTreeNode<Object> EMPTY = new AvlTreeNode<>();
    public final int size;
    public final V value;
    public final long key;
    public final AvlTreeNode<V> left;
    public final AvlTreeNode<V> right;

    public AvlTreeNode() {
        this.size = 0;
        this.value = null;
        this.key = 0l;
        this.left = null;
        this.right = null;
    }



    public AvlTreeNode(long key, V value, AvlTreeNode<V> left, AvlTreeNode<V> right) {
        this.key = key;
        this.value = value;
        this.left = left;
        this.right = right;
        this.size = 1 + left.size + right.size;
    }

    /**
     * Rotations rebase the relative keys so that absolute keys stay unchanged. With the parent at
     * 100, k 10 and l.key -5, a single right rotation gives the new root 5 (absolute 105) and the
     * old node 5 beneath it (absolute 110), and lr gains l.key. A single rotation is used when the
     * inner grandchild is smaller than twice the outer one; otherwise the inner grandchild is
     * lifted. Sizes 10 and 2 trigger a rotation; 9 and 2 do not.
     */
    public static <V> AvlTreeNode<V> balance(long k, V v, AvlTreeNode<V> l, AvlTreeNode<V> r) {
        final int ln = l.size;
        final int rn = r.size;
        if (ln + rn > 1) {
            // If considerably unbalanced then rebalance.
            if (ln >= rn*5) {
                final AvlTreeNode<V> ll = l.left;
                final AvlTreeNode<V> lr = l.right;
                if (lr.size < ll.size*2) {
                    return new AvlTreeNode<V>(l.key + k, l.value,
                            ll,
                            new AvlTreeNode<>(-l.key, v, lr.withKey(lr.key + l.key), r));
                } else {
                    final AvlTreeNode<V> lrl = lr.left;
                    final AvlTreeNode<V> lrr = lr.right;
                    return new AvlTreeNode<>(l.key + lr.key + k, lr.value,
                            new AvlTreeNode<>(-lr.key, l.value, ll, lrl.withKey(lrl.key + lr.key)),
                            new AvlTreeNode<>(-l.key - lr.key, v, lrr.withKey(lrr.key + lr.key + l.key), r));
                }
            } else if (rn >= ln*5) {
                final AvlTreeNode<V> rl = r.left;
                final AvlTreeNode<V> rr = r.right;
                if (rl.size < rr.size*2) {
                    return new AvlTreeNode<>(r.key + k, r.value,
                            new AvlTreeNode<>(-r.key, v, l, rl.withKey(rl.key + r.key)),
                            rr);
                } else {
                    final AvlTreeNode<V> rll = rl.left;
                    final AvlTreeNode<V> rlr = rl.right;
                    return new AvlTreeNode<>(rl.key + r.key + k, rl.value,
                            new AvlTreeNode<>(-r.key - rl.key, v, l, rll.withKey(rll.key + rl.key + r.key)),
                            new AvlTreeNode<>(-rl.key, r.value, rlr.withKey(rlr.key + rl.key), rr));
                }
            } else {
                return new AvlTreeNode<>(k, v, l, r);
            }
        } else {
            return new AvlTreeNode<>(k, v, l, r);
        }

    }

    /**
     * Retrieve a value, if it exists, or null otherwise.
     * @param key  Key to reference this value
     * @return      A value
     */
    public V get(long key) {
        if (this.size == 0) {
            return null;
        } else {
            final long k = this.key;
            // The key passed down is relative to this node, so a root with key 50 looks up 60 as
            // 10 in its right child.
            if (key < k)      return this.left.get(key - k);
            else if (key > k) return this.right.get(key - k);
            else               return this.value;
        }
    }


    public AvlTreeNode<V> put(long key, V value) {
        if (this.size == 0) {
            // The empty node serves as both children of the new leaf.
            return new AvlTreeNode<>(key, value, this, this);
        }
        final long k = this.key;
        // When a reference-equal value meets an equal key, the same node is returned. Each
        // replaceChildren above it then sees unchanged children and returns its own node, up to
        // the root.
        if (key < k) { return replaceChildren(left.put(key - k, value), right); }
        else if (key > k) { return replaceChildren(left, right.put(key - k, value)); }
        else if (value == this.value) return this;
        else return new AvlTreeNode<>(key, value, left, right);
    }

    public final AvlTreeNode<V> replaceChildren(AvlTreeNode<V> nl, AvlTreeNode<V> nr) {
        if (nl == left && nr == right) {
            return this;
        } else {
            return balance(key, value, nl, nr);
        }
    }

    public final AvlTreeNode<V> withKey(long k) {
        // An empty node's key has no meaning, so it is returned unchanged whatever k is.
        if (size != 0 && k != key) {
            return new AvlTreeNode<>(k, value, left, right);
        }
        return this;
    }


}
