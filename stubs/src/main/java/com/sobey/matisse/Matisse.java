// Stand-in for the Matisse media picker (not served): a pick asks the platform's picker (ACTION_GET_CONTENT)
// for the chosen types and carries the page to open after the pick and its extras.
package com.sobey.matisse;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.sobey.matisse.engine.ImageEngine;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class Matisse {
    public static final String EXTRA_TURN_TO_CLASS = "matisse_turn_to_class";
    public static final String EXTRA_MAX_SELECTABLE = "matisse_max_selectable";
    private final Fragment fragment;

    private Matisse(Fragment fragment) {
        this.fragment = fragment;
    }

    public static Matisse from(Fragment fragment) {
        return new Matisse(fragment);
    }

    public SelectionCreator choose(Set<MimeType> types) {
        return new SelectionCreator(types);
    }

    public final class SelectionCreator {
        private final Set<MimeType> types;
        private boolean singleType;
        private int maxSelectable = 1;
        private String turnToClass;
        private Map<String, String> keyValues = new HashMap<>();

        SelectionCreator(Set<MimeType> types) {
            this.types = types;
        }

        public SelectionCreator theme(int theme) {
            return this;
        }

        public SelectionCreator showSingleMediaType(boolean single) {
            singleType = single;
            return this;
        }

        public SelectionCreator countable(boolean countable) {
            return this;
        }

        public SelectionCreator maxSelectable(int max) {
            maxSelectable = max;
            return this;
        }

        public SelectionCreator imageEngine(ImageEngine engine) {
            return this;
        }

        public SelectionCreator setTurnToClass(String className) {
            turnToClass = className;
            return this;
        }

        public SelectionCreator setKeyValues(Map<String, String> values) {
            keyValues = values;
            return this;
        }

        public void forResult(int requestCode) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE);
            String[] mimes = types.stream().map(t -> t.mimeTypeName).toArray(String[]::new);
            intent.setType(singleType && mimes.length > 0 ? mimes[0].substring(0, mimes[0].indexOf('/')) + "/*" : "*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimes);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1);
            intent.putExtra(EXTRA_MAX_SELECTABLE, maxSelectable);
            intent.putExtra(EXTRA_TURN_TO_CLASS, turnToClass);
            for (Map.Entry<String, String> e : keyValues.entrySet()) {
                intent.putExtra(e.getKey(), e.getValue());
            }
            fragment.startActivityForResult(intent, requestCode);
        }
    }
}
