package com.zalvivio.core.model

/**
 * Payload of a placeholder row shown while its section is loading.
 */
class LoadingModel
