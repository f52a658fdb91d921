/*
 * Holds a permission's title, description and image id, optionally bound to one component.
 */
package com.zalmeza.sales.services.permissions

class PermissionResource(
    var title: String,
    var description: String,
    var imageId: Int,
    var componentName: String? = null
) {
    companion object {
        const val DYNAMIC_COMPONENT = "dynamicComponent"
    }

    /**
     * Copies another resource's content under a new component name.
     */
    constructor(componentName: String, resource: PermissionResource): this(
        resource.title, resource.description, resource.imageId, componentName)
}
