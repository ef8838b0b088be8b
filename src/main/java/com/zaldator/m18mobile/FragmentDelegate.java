/*
 * Runs fragment transactions for a MacActivity: adding, hiding, removing, showing and switching
 * BaseMacFragment instances in a container, finding the visible fragment, and hiding the keyboard.
 * Fragments added here are tagged with their class name, and later lookups use that same tag, so a
 * fragment whose class is already present is shown or skipped rather than added again. Most
 * operations build one transaction and pass it to commitTransaction, which drops it once the
 * manager has saved its state; replaceFragment instead commits with state loss allowed. The input
 * method manager is fetched from the activity on first use and then cached.
 */
package com.zaldator.m18mobile;

import android.content.Context;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zaldator.m18base.base.BaseFragment;
import com.zaldator.macsdk.base.MacActivity;

import java.util.List;
import java.util.Objects;

public class FragmentDelegate {
    @NonNull
    public MacActivity activity;

    /**
     * Null until the first getInputMethodManager call fills it.
     */
    public InputMethodManager inputMethodManager;

    public FragmentDelegate(@NonNull MacActivity activity) {
        this.activity = activity;
    }

    /**
     * 隐藏软键盘
     */
    public void hideKeyboard() {
        if (activity != null) {
            // Hides the soft input tied to the activity window's decor view token; flag 0 asks for
            // no special hide behaviour.
            getInputMethodManager().hideSoftInputFromWindow(
                    activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * 首次添加fragment
     */
    public void addFragment(int containerId, @NonNull FragmentManager fragmentManager,
                            @NonNull BaseMacFragment toFragment) {
        // If a fragment already holds the class-name tag the call does nothing, so repeated calls
        // add at most one instance per class.
        String toName = toFragment.getClass().getName();
        if (findFragmentByTag(fragmentManager, toName) != null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(containerId, toFragment, toName);
        commitTransaction(fragmentManager, transaction);
    }


    /**
     * 用来隐藏某一个fragment
     */
    public void hideFragment(@NonNull FragmentManager fragmentManager,
                             @NonNull BaseMacFragment toFragment) {
        // Only hides; the fragment stays in the manager and keeps its state, unlike
        // removeFragment.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        transaction.hide(toFragment);
        commitTransaction(fragmentManager, transaction);
    }

    /**
     * 用来移除某一个fragment
     */
    public void removeFragment(@NonNull FragmentManager fragmentManager,
                               @NonNull BaseMacFragment toFragment) {
        checkNotNull(toFragment, "removeFragment == null");
        // The lookup is by class name, so the instance removed is whichever BaseMacFragment holds
        // that tag, which may not be the object passed in.
        BaseMacFragment originFragment = findFragmentByTag(fragmentManager, toFragment.getClass().getName());
        if (originFragment != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(originFragment);
            commitTransaction(fragmentManager, transaction);
        } else {
            Log.i("MacFragmentDelegate", "removeFragment not exists in fragmentManager");
        }
    }
    /**
     * Removes the fragment and shows the one under it: the page that opened it, else the last other
     * fragment of the manager.
     */
    public void restoreFragment(@NonNull FragmentManager fragmentManager, @NonNull BaseMacFragment fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        transaction.remove(fragment);
        // The opener comes from a BaseFragment's parentTag; for other types, or when no fragment
        // has that tag, opener stays null and any other BaseMacFragment qualifies.
        Fragment opener = fragment instanceof BaseFragment ? fragmentManager.findFragmentByTag(((BaseFragment) fragment).parentTag) : null;
        List<Fragment> fragments = fragmentManager.getFragments();
        // Scans newest first and shows one fragment at most. Example: with A, B, C and C's
        // parentTag naming A, removing C shows A; if the tag matches nothing, B is shown as the
        // latest other fragment.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment below = fragments.get(i);
            if (below != fragment && below instanceof BaseMacFragment && (opener == null || below == opener)) {
                transaction.show(below);
                break;
            }
        }
        commitTransaction(fragmentManager, transaction);
    }

    /**
     * 用来移除fragment
     */
    public void removeFragmentByTag(@NonNull FragmentManager fragmentManager,
                               @NonNull String tag) {
        // The tag is given directly, so this also reaches fragments whose tag is not their class
        // name.
        BaseMacFragment toFragment = findFragmentByTag(fragmentManager, tag);
        if (toFragment != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(toFragment);
            commitTransaction(fragmentManager, transaction);
        } else {
            Log.i("MacFragmentDelegate", "removeFragment not exists in fragmentManager");
        }
    }



    /**
     * 显示fragment
     */
    public void showFragment(int containerId, @NonNull FragmentManager fragmentManager,
                             @NonNull BaseMacFragment fromFragment, @NonNull BaseMacFragment toFragment) {
        // Shared by showFragment, switchFragment and openFragment, which differ only in
        // transition: an existing fragment with the class-name tag is shown and the passed
        // toFragment is not added; otherwise toFragment is added. Hiding fromFragment happens in
        // the same transaction, so both changes commit together.
        String toName = toFragment.getClass().getName();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        if (fragmentManager.findFragmentByTag(toName) != null) {
            transaction.show(fragmentManager.findFragmentByTag(toName));
        } else {
            transaction.add(containerId, toFragment, toName);
        }
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        transaction.hide(fromFragment);
        commitTransaction(fragmentManager, transaction);
    }

    /**
     * 切换fragment
     *
     */
    public void switchFragment(int containerId, @NonNull FragmentManager fragmentManager,
                               @NonNull BaseMacFragment fromFragment, @NonNull BaseMacFragment toFragment) {
        String toName = toFragment.getClass().getName();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        if (fragmentManager.findFragmentByTag(toName) != null) {
            transaction.show(fragmentManager.findFragmentByTag(toName));
        } else {
            transaction.add(containerId, toFragment, toName);
        }
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.hide(fromFragment);
        commitTransaction(fragmentManager, transaction);
    }


    /**
     * When state is saved the transaction is dropped, not queued, and callers get no sign of it;
     * an exception from commit is printed and swallowed.
     */
    public final void commitTransaction(@NonNull FragmentManager fragmentManager,
                                   @NonNull FragmentTransaction transaction) {
        if (!fragmentManager.isStateSaved()) {
            try {
                transaction.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Throws NullPointerException carrying message when object is null; otherwise returns quietly.
     */
    public static <T> void checkNotNull(T object, String message) {
        Objects.requireNonNull(object, message);
    }

    public final InputMethodManager getInputMethodManager() {
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        return inputMethodManager;
    }

    /**
     * 顺着parent来逐层向上看是否可见
     */
    public boolean isHierarchyVisible(BaseMacFragment rootFragment) {
        // Walks up through getParentFragment: true at the first fragment with back press enabled,
        // false once the chain ends; a null argument gives false.
        if (rootFragment != null) {
            if (rootFragment.isBackPressEnabled()) {
                return true;
            } else {
                return isHierarchyVisible((BaseMacFragment) rootFragment.getParentFragment());
            }
        }
        return false;
    }

    /**
     * 顺着parent来逐层向内看是否可见
     */
    public BaseMacFragment findVisibleFragment(FragmentManager fragmentManager, BaseMacFragment fragment) {
        // At each level the newest resumed, non-hidden fragment with the user-visible hint set is
        // taken and its child manager searched next. Example: A visible here with visible child B
        // returns B; when no fragment qualifies at a level, the fragment passed in for that level
        // is returned.
        List<Fragment> fragmentList = fragmentManager.getFragments();
        if (fragmentList == null) {
            return fragment;
        }
        for (int i = fragmentList.size() - 1; i >= 0; i--) {
            Fragment temp = fragmentList.get(i);
            if (temp instanceof BaseMacFragment) {
                BaseMacFragment rootFragment = (BaseMacFragment) temp;
                if (rootFragment.isResumed()
                        && !rootFragment.isHidden()
                        && rootFragment.getUserVisibleHint()) {
                    return findVisibleFragment(rootFragment.getChildFragmentManager(), rootFragment);
                }
            }
        }
        return fragment;
    }

    /**
     * Null both when the tag is absent and when the fragment under it is not a BaseMacFragment.
     */
    public final BaseMacFragment findFragmentByTag(FragmentManager fragmentManager, String tag) {
        Fragment fragmentByTag = fragmentManager.findFragmentByTag(tag);
        if (fragmentByTag instanceof BaseMacFragment) {
            return (BaseMacFragment) fragmentByTag;
        } else {
            return null;
        }
    }

    public void addFragmentIfAbsent(int containerId, FragmentManager fragmentManager,
                                    @NonNull BaseMacFragment toFragment) {
        checkNotNull(toFragment, "toFragment == null");
        BaseMacFragment originFragment = findFragmentByTag(fragmentManager, toFragment.getClass().getName());
        if (originFragment != null) {
            //already exist
        } else {
            // Replace clears the container before adding, unlike addFragment, which adds alongside
            // existing fragments.
            replaceFragment(containerId, fragmentManager, toFragment);
        }
    }

    /**
     * 用来移除本容器内所有fragment并添加新的fragment
     */
    public final void replaceFragment(int containerId, FragmentManager fragmentManager,
                                 BaseMacFragment toFragment) {
        String toName = toFragment.getClass().getName();
        // Replace removes every fragment currently in the container; commitAllowingStateLoss
        // commits even after state is saved, so the change can be lost if the activity later
        // restores.
        fragmentManager.beginTransaction().replace(containerId, toFragment, toName).commitAllowingStateLoss();
    }

    /**
     * 用来打开高一级的fragment
     */

    public void openFragment(int containerId, @NonNull FragmentManager fragmentManager,
                             @NonNull BaseMacFragment fromFragment, @NonNull BaseMacFragment toFragment) {
        String toName = toFragment.getClass().getName();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        if (fragmentManager.findFragmentByTag(toName) != null) {
            transaction.show(fragmentManager.findFragmentByTag(toName));
        } else {
            transaction.add(containerId, toFragment, toName);
        }
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.hide(fromFragment);
        commitTransaction(fragmentManager, transaction);
    }
}
