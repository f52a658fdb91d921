package com.zalmeza.sales.services.permissions

import com.zalmeza.sales.services.permissions.models.Permission

/**
 * A permission that carries display resources for each UI component, a display limit and optional
 * enable and disable callbacks.
 */
class ContextualPermission(
    manifestPermission: String,
    displayName: String,
    isRequired: Boolean = false,
    resources: Array<PermissionResource>,
    val maxShown: Int = PermissionService.MAX_CONTEXTUAL_SHOWN,
    var onEnablePermisison: (() -> Unit)? = null,
    var onDisablePermisison: (() -> Unit)? = null
): Permission(manifestPermission, displayName, isRequired) {

    /**
     * This is a mutable copy, so resources can be added or replaced after construction.
     */
    val resourceList = resources.toMutableList()

    // A dynamic resource takes precedence over any component-specific one
    fun getResource(componentName: String? = null): PermissionResource {
        resourceList.firstOrNull { it.componentName == PermissionResource.DYNAMIC_COMPONENT }?.also { return it }
        // Without a component name, the first resource is returned; an empty list throws at this
        // step.
        componentName ?: return resourceList[0]
        // An unknown component name throws instead of returning null.
        return resourceList.firstOrNull { it.componentName == componentName } ?: throw IndexOutOfBoundsException("Component name not found.")
    }
}
