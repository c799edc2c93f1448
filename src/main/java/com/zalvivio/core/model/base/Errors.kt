package com.zalvivio.core.model.base

/**
 * One element of an answer's "errors" array. No caller reads its fields.
 */
class Errors
