package com.zalvivio.core.model

/**
 * An API error answer: {"errors":[...], "meta":{...}}, read through BaseJsonApi's fields.
 */
class BaseErrorApi : BaseJsonApi()
