# Stands in for the Kotlin Android Extensions plugin (kotlinx.android.synthetic), which does not load
# in Maven: writes, for each layout in $1, the view properties the plugin made (Activity, Fragment and
# View receivers) into $2/kotlinx/android/synthetic/main/<layout>/.
import os, re, sys
res, out, R = sys.argv[1], sys.argv[2], "org.quavetor.app.R"
VIEW = {"View", "ViewGroup", "ViewStub", "SurfaceView", "TextureView"}
for name in sorted(os.listdir(res)):
    if not name.endswith(".xml"):
        continue
    layout, views = name[:-4], []
    xml = open(os.path.join(res, name), encoding="utf-8").read()
    for tag, attrs in re.findall(r"<([\w.]+)(\s[^>]*?)/?>", xml):
        m = re.search(r'android:id="@\+id/(\w+)"', attrs)
        if not m or tag in ("include", "fragment", "merge", "requestFocus"):
            continue
        cls = tag if "." in tag else ("android.view." if tag in VIEW else "android.webkit." if tag == "WebView" else "android.widget.") + tag
        views.append((m.group(1), cls))
    if not views:
        continue
    pkg = "kotlinx.android.synthetic.main." + layout
    for sub, lines in (("", [f"val android.app.Activity.{i}: {c} get() = findViewById({R}.id.{i})\n"
                             f"val androidx.fragment.app.Fragment.{i}: {c} get() = requireView().findViewById({R}.id.{i})"
                             for i, c in views]),
                       ("view", [f"val android.view.View.{i}: {c} get() = findViewById({R}.id.{i})" for i, c in views])):
        d = os.path.join(out, *pkg.split("."), sub)
        os.makedirs(d, exist_ok=True)
        with open(os.path.join(d, "Synthetic.kt"), "w", encoding="utf-8") as f:
            f.write(f"@file:Suppress(\"unused\")\npackage {pkg}{'.' + sub if sub else ''}\n\n" + "\n".join(lines) + "\n")
