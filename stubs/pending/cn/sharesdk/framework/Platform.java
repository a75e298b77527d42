// Placeholder (see stubs/pending/README.md) for the ShareSDK stand-in: a share platform.
package cn.sharesdk.framework;

public class Platform {
}
