package settings

/**
 * Holder of the developer-tools settings. This build's dev tools are no-ops (see
 * NoOpDevToolsViewModel), so the store keeps nothing; it exists so the dev-tools module can bind it.
 */
class DevToolsSettingsStore
