package com.solrelor.register.components.objects.catalog
